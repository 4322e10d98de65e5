/*
 * Holds the description of a data set's whole feature collection, filled field by field through
 * setters and read back through matching getters with no checks or defaults. Reference fields stay
 * null and the count stays zero until set. Each collection is kept as the very object passed in,
 * so a caller that changes a returned map or list changes what every later reader sees. Phenomena,
 * ranges and record descriptions share the phenomenon standard name as key, and the
 * spatio-temporal maps share the four axis constants. SubsettedFeatureCollectionMetadataVO extends
 * it to describe one page of query results.
 */
package fr.lorlerex.oceanotron.valueObject.metadata;

import fr.lorlerex.oceanotron.valueObject.csml.Phenomenon;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordMetadataVO;

import java.util.List;
import java.util.Map;

import org.opengis.referencing.crs.SingleCRS;

/**
 * Description of the features of a whole data set.
 */
public class DataSetFeatureCollectionMetadataVO {

	private String dataSetName;
	private String qualityProtocol;
	private String externalDocumentation;
	private String thesaurus;
	/**
	 * Held as plain text; the session test expects PROFILE for the bay profiles data set.
	 */
	private String featureType;
	/**
	 * A primitive int, so it reads 0 rather than null before its setter runs.
	 */
	private int numberOfFeatures;
	private Class<?> valueClass;
	/**
	 * Each range holds Object bounds, so callers compare or cast them; the session test expects
	 * Double 9.8 and 12.5 for sea water temperature.
	 */
	private Map<String, ParameterRangeVO> oceanicParameterRanges;
	private Map<String, Phenomenon> phenomenons;
	/**
	 * Platform codes in list order; the sample profile data gives VESSEL_A, then VESSEL_B.
	 */
	private List<String> platforms;
	private Map<String, String> optionalMetadataMap;
	private List<String> featureMetadatas;
	private Map<String, RecordMetadataVO> recordMetadatas;
	/**
	 * One GeoAPI reference system per axis; the session test reads the unit of the first Z axis as
	 * m.
	 */
	private Map<SpatioTemporalAxisNames, SingleCRS> spatioTemporalParameterCRSs;
	/**
	 * Bounds are typed per axis as the getter states, so readers must cast the T bounds before
	 * use.
	 */
	private Map<SpatioTemporalAxisNames, ParameterRangeVO> spatioTemporalParameterRanges;

	public String getDataSetName() {
		return dataSetName;
	}

	public void setDataSetName(String dataSetName) {
		this.dataSetName = dataSetName;
	}

	public String getQualityProtocol() {
		return qualityProtocol;
	}

	public void setQualityProtocol(String qualityProtocol) {
		this.qualityProtocol = qualityProtocol;
	}

	public String getExternalDocumentation() {
		return externalDocumentation;
	}

	public void setExternalDocumentation(String externalDocumentation) {
		this.externalDocumentation = externalDocumentation;
	}

	public String getThesaurus() {
		return thesaurus;
	}

	public void setThesaurus(String thesaurus) {
		this.thesaurus = thesaurus;
	}

	public String getFeatureType() {
		return featureType;
	}

	public void setFeatureType(String featureType) {
		this.featureType = featureType;
	}

	public int getNumberOfFeatures() {
		return numberOfFeatures;
	}

	public void setNumberOfFeatures(int numberOfFeatures) {
		this.numberOfFeatures = numberOfFeatures;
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
	 * Keyed by standard name.
	 */
	public Map<String, ParameterRangeVO> getOceanicParameterRanges() {
		return oceanicParameterRanges;
	}

	public void setOceanicParameterRanges(Map<String, ParameterRangeVO> oceanicParameterRanges) {
		this.oceanicParameterRanges = oceanicParameterRanges;
	}

	/**
	 * Keyed by standard name.
	 */
	public Map<String, Phenomenon> getPhenomenonsAsMap() {
		return phenomenons;
	}

	public void setPhenomenonsAsMap(Map<String, Phenomenon> phenomenons) {
		this.phenomenons = phenomenons;
	}

	public List<String> getPlatforms() {
		return platforms;
	}

	public void setPlatforms(List<String> platforms) {
		this.platforms = platforms;
	}

	public Map<String, String> getOptionalMetadataMap() {
		return optionalMetadataMap;
	}

	public void setOptionalMetadataMap(Map<String, String> optionalMetadataMap) {
		this.optionalMetadataMap = optionalMetadataMap;
	}

	/**
	 * The names of the metadata that the features carry.
	 */
	public List<String> getFeatureMetadatas() {
		return featureMetadatas;
	}

	public void setFeatureMetadatas(List<String> featureMetadatas) {
		this.featureMetadatas = featureMetadatas;
	}

	/**
	 * Keyed by standard name.
	 */
	public Map<String, RecordMetadataVO> getRecordMetadatas() {
		return recordMetadatas;
	}

	public void setRecordMetadatas(Map<String, RecordMetadataVO> recordMetadatas) {
		this.recordMetadatas = recordMetadatas;
	}

	public Map<SpatioTemporalAxisNames, SingleCRS> getSpatioTemporalParameterCRSs() {
		return spatioTemporalParameterCRSs;
	}

	public void setSpatioTemporalParameterCRSs(
			Map<SpatioTemporalAxisNames, SingleCRS> spatioTemporalParameterCRSs) {
		this.spatioTemporalParameterCRSs = spatioTemporalParameterCRSs;
	}

	/**
	 * X, Y and Z as Double, T as a Joda DateTime.
	 */
	public Map<SpatioTemporalAxisNames, ParameterRangeVO> getSpatioTemporalParameterRanges() {
		return spatioTemporalParameterRanges;
	}

	public void setSpatioTemporalParameterRanges(
			Map<SpatioTemporalAxisNames, ParameterRangeVO> spatioTemporalParameterRanges) {
		this.spatioTemporalParameterRanges = spatioTemporalParameterRanges;
	}
}
