/*
 * Stand-in for geotoolkit's FeatureUtilities, which no registry serves: makes empty features.
 */
package org.geotoolkit.feature;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public final class FeatureUtilities {

	private FeatureUtilities() {
	}

	/**
	 * A feature of the type with no attribute set; the stand-in keeps no feature id.
	 */
	public static SimpleFeature defaultFeature(SimpleFeatureType type, String id) {
		return new SimpleFeature(type);
	}
}
