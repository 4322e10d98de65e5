package fr.lorlerex.oceanotron.valueObject.ocsml;

import java.util.List;

/**
 * What the records of a phenomenon hold, and its unit.
 */
public class RecordMetadataVO {

	private final List<String> metadataNames;
	private final String unitsOfMeasure;

	public RecordMetadataVO(List<String> metadataNames, String unitsOfMeasure) {
		this.metadataNames = metadataNames;
		this.unitsOfMeasure = unitsOfMeasure;
	}

	public List<String> getMetadataNames() {
		return metadataNames;
	}

	public String getUnitsOfMeasure() {
		return unitsOfMeasure;
	}
}
