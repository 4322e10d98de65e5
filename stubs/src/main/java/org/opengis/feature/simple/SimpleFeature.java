/*
 * Stand-in for GeoAPI's SimpleFeature, which the served GeoAPI does not hold: the values of the
 * attributes of one feature of a SimpleFeatureType.
 */
package org.opengis.feature.simple;

import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.Feature;

public class SimpleFeature implements Feature {

	private final SimpleFeatureType type;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public SimpleFeature(SimpleFeatureType type) {
		this.type = type;
	}

	/**
	 * @throws IllegalArgumentException if the type has no such attribute
	 */
	public void setAttribute(String name, Object value) {
		if (type.getBinding(name) == null) {
			throw new IllegalArgumentException(type.getName() + " has no attribute " + name);
		}
		values.put(name, value);
	}

	public Object getAttribute(String name) {
		return values.get(name);
	}
}
