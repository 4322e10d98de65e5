package fr.lorlerex.oceanotron.util;

/**
 * Longitude conversions.
 */
public class LonLatPositionConverter {

	private LonLatPositionConverter() {
	}

	/**
	 * Maps a longitude of the -180..180 range to the 0..360 range; null stays null.
	 */
	public static Double convertTo360(Double longitude) {
		if (longitude == null || longitude >= 0) {
			return longitude;
		}
		return longitude + 360;
	}
}
