package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

/**
 * One step of a query's answer: a feature, or the completed status with no feature.
 */
public class FeatureResponseVO {

	private final AbstractFeature feature;
	private final Status status;

	public FeatureResponseVO(AbstractFeature feature, Status status) {
		this.feature = feature;
		this.status = status;
	}

	public AbstractFeature getFeature() {
		return feature;
	}

	public Status getStatus() {
		return status;
	}
}
