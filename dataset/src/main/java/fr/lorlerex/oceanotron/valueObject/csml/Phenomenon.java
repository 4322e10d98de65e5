package fr.lorlerex.oceanotron.valueObject.csml;

/**
 * A measured phenomenon: its short name in the data and its standard name.
 */
public class Phenomenon {

	private final String shortName;
	private final String standardName;

	public Phenomenon(String shortName, String standardName) {
		this.shortName = shortName;
		this.standardName = standardName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getStandardName() {
		return standardName;
	}
}
