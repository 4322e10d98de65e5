package fr.lorlerex.oceanotron.valueObject.csml;

import fr.lorlerex.oceanotron.valueObject.ocsml.RecordVO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A feature of a data set: its identity, its metadata and the measures of its phenomena, each
 * phenomenon keyed by its standard name.
 */
public abstract class AbstractFeature {

	private String id;
	private String platformCode;
	private String name;
	private String description;
	private Class<?> valueClass;
	private final Map<String, String> optionalMetadataMap = new LinkedHashMap<String, String>();
	private final Map<String, Phenomenon> phenomenons = new LinkedHashMap<String, Phenomenon>();
	private final Map<String, String> unitsOfMeasure = new LinkedHashMap<String, String>();
	private final Map<String, RecordVO> measures = new LinkedHashMap<String, RecordVO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The class of the measure values.
	 */
	public Class<?> getValueClass() {
		return valueClass;
	}

	public void setValueClass(Class<?> valueClass) {
		this.valueClass = valueClass;
	}

	/**
	 * The live map of the feature's metadata.
	 */
	public Map<String, String> getOptionalMetadataMap() {
		return optionalMetadataMap;
	}

	public Map<String, Phenomenon> getPhenomenonsAsMap() {
		return phenomenons;
	}

	public String getUnitOfMeasure(String standardName) {
		return unitsOfMeasure.get(standardName);
	}

	public RecordVO getMeasures(String standardName) {
		return measures.get(standardName);
	}

	/**
	 * Adds a phenomenon with its unit and its measures.
	 */
	public void addPhenomenon(Phenomenon phenomenon, String unit, RecordVO values) {
		phenomenons.put(phenomenon.getStandardName(), phenomenon);
		unitsOfMeasure.put(phenomenon.getStandardName(), unit);
		measures.put(phenomenon.getStandardName(), values);
	}
}
