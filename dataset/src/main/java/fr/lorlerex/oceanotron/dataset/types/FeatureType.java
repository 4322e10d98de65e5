package fr.lorlerex.oceanotron.dataset.types;

/**
 * The feature types a published data set can have.
 */
public enum FeatureType {
	PROFILE, POINTSERIES, TRAJECTORY, POINT
}
