/*
 * Represents one cataloged dataset. It links the configuration definition, the published entry,
 * each frontdesk that publishes the dataset, and the metadata fetched for it, and it holds the
 * THREDDS pieces derived from them: documentation, keywords, publisher, spatial and time coverage,
 * and variables. The frontdesk and keyword lists start empty and grow through the add methods;
 * every other field stays null until its setter is called.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

import fr.lorlerex.oceanotron.dataset.DefineDataSet;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;

import java.util.ArrayList;

public class ThreddsDataSet {
	
	private DefineDataSet defineDataSet;
	
	private PublishedDataSet publishedDataSet = null;
	
	/**
	 * Frontdesks are appended in the order they are met during loading, and nothing stops the same
	 * frontdesk from being added twice.
	 */
	private ArrayList<DefineFrontDesk> frontdesks;
	
	private DataSetFeatureCollectionMetadataVO dataSetMetadata;
	
	private ThreddsDataSetDocumentation documentation = null;
	
	private ArrayList<ThreddsDataSetKeyword> keywords;
	
	private ThreddsDataSetPublisher publisher;
	
	private ThreddsDataSetGeospacialCoverage geospacialCoverage;
	
	private ThreddsDataSetTimeCoverage timeCoverage;
	
	private ThreddsDataSetVariables variables;

	
	/**
	 * Only the two lists are created here, so addKeyword and addFrontDesk work on a new instance
	 * while the other getters return null.
	 */
	public ThreddsDataSet() {
		this.frontdesks = new ArrayList<DefineFrontDesk>();
		this.keywords = new ArrayList<ThreddsDataSetKeyword>();
	}

	public boolean addKeyword(ThreddsDataSetKeyword e) {
		return keywords.add(e);
	}

	/**
	 * The live list is returned rather than a copy, so any change a caller makes shows up in this
	 * dataset.
	 */
	public ArrayList<ThreddsDataSetKeyword> getKeywords() {
		return keywords;
	}

	public void setKeywords(ArrayList<ThreddsDataSetKeyword> keywords) {
		this.keywords = keywords;
	}

	public ThreddsDataSetDocumentation getDocumentation() {
		return documentation;
	}

	public void setDocumentation(ThreddsDataSetDocumentation documentation) {
		this.documentation = documentation;
	}

	public DefineDataSet getDefineDataSet() {
		return defineDataSet;
	}

	public void setDefineDataSet(DefineDataSet defineDataSet) {
		this.defineDataSet = defineDataSet;
	}

	public PublishedDataSet getPublishedDataSet() {
		return publishedDataSet;
	}

	public void setPublishedDataSet(PublishedDataSet publishedDataSet) {
		this.publishedDataSet = publishedDataSet;
	}

	/**
	 * As with keywords, the list itself is returned, so callers share it with this dataset.
	 */
	public ArrayList<DefineFrontDesk> getFrontdesks() {
		return frontdesks;
	}

	public void setFrontdesks(ArrayList<DefineFrontDesk> frontdesks) {
		this.frontdesks = frontdesks;
	}

	public boolean addFrontDesk(DefineFrontDesk e) {
		return frontdesks.add(e);
	}

	public DataSetFeatureCollectionMetadataVO getDataSetMetadata() {
		return dataSetMetadata;
	}

	public void setDataSetMetadata(
			DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		this.dataSetMetadata = dataSetMetadata;
	}


	public ThreddsDataSetPublisher getPublisher() {
		return publisher;
	}

	public void setPublisher(ThreddsDataSetPublisher publisher) {
		this.publisher = publisher;
	}

	public ThreddsDataSetGeospacialCoverage getGeospacialCoverage() {
		return geospacialCoverage;
	}

	public void setGeospacialCoverage(
			ThreddsDataSetGeospacialCoverage geospacialCoverage) {
		this.geospacialCoverage = geospacialCoverage;
	}

	public ThreddsDataSetTimeCoverage getTimeCoverage() {
		return timeCoverage;
	}

	public void setTimeCoverage(ThreddsDataSetTimeCoverage timeCoverage) {
		this.timeCoverage = timeCoverage;
	}

	public ThreddsDataSetVariables getVariables() {
		return variables;
	}

	public void setVariables(ThreddsDataSetVariables variables) {
		this.variables = variables;
	}

}
