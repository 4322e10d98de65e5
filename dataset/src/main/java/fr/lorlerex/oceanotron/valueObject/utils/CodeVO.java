package fr.lorlerex.oceanotron.valueObject.utils;

import fr.lorlerex.oceanotron.dataset.types.FeatureType;

/**
 * Names of the criteria and metadata that queries and features use.
 */
public class CodeVO {

	private CodeVO() {
	}

	/**
	 * The spatio-temporal axes, in the order of a record's position values.
	 */
	public enum spatioTempCode {
		x, y, z, t;

		/**
		 * "feature.record.&lt;axis&gt;" where each record of the feature type has its own value
		 * on that axis, "feature.&lt;axis&gt;" where the feature has one for all its records.
		 */
		public String getCriteriaName(String featureType) {
			boolean perRecord = FeatureType.TRAJECTORY.toString().equals(featureType)
					|| (this == z && FeatureType.PROFILE.toString().equals(featureType))
					|| (this == t && FeatureType.POINTSERIES.toString().equals(featureType));
			return getFeatureCoreAttributeCriteriaName((perRecord ? "record." : "") + name());
		}
	}

	/**
	 * The metadata that every feature carries.
	 */
	public enum featureMetadata {
		available_phenomenons, filename, fileindex, date_update
	}

	public static String getFeatureCoreAttributeCriteriaName(String attribute) {
		return "feature." + attribute;
	}
}
