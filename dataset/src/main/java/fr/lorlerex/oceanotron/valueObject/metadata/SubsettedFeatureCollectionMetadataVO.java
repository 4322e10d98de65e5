/*
 * Extends the data set description with the size of the current page and the id of its first
 * feature, both plain fields; the trajectory test expects DRF_101 after two features are returned.
 */
package fr.lorlerex.oceanotron.valueObject.metadata;

/**
 * Description of the features that the last query selected, given as one page.
 */
public class SubsettedFeatureCollectionMetadataVO extends DataSetFeatureCollectionMetadataVO {

	private int numberOfFeaturesInPage;
	private String firstFeaturetIdInPage;

	public int getNumberOfFeaturesInPage() {
		return numberOfFeaturesInPage;
	}

	public void setNumberOfFeaturesInPage(int numberOfFeaturesInPage) {
		this.numberOfFeaturesInPage = numberOfFeaturesInPage;
	}

	public String getFirstFeaturetIdInPage() {
		return firstFeaturetIdInPage;
	}

	public void setFirstFeaturetIdInPage(String firstFeaturetIdInPage) {
		this.firstFeaturetIdInPage = firstFeaturetIdInPage;
	}
}
