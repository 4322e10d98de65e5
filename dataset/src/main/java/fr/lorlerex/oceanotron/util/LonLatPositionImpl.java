package fr.lorlerex.oceanotron.util;

/**
 * A longitude, latitude position: the value of each trajectory location measure.
 */
public class LonLatPositionImpl {

	private final double longitude;
	private final double latitude;

	public LonLatPositionImpl(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
