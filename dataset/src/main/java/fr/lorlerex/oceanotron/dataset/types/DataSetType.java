package fr.lorlerex.oceanotron.dataset.types;

/**
 * The type of a data set definition: the type of the features its storage holds.
 */
public enum DataSetType {
	PROFILE, POINTSERIES, TRAJECTORY, POINT
}
