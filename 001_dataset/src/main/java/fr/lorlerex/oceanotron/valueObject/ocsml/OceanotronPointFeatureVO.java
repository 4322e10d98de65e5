package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

/**
 * A point feature.
 */
public class OceanotronPointFeatureVO extends AbstractFeature {
}
