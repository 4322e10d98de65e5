/*
 * Stand-in for GeoAPI's SimpleFeatureType, which the served GeoAPI does not hold: a named list of
 * attributes, each with the class of its values.
 */
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleFeatureType {

	private final String name;
	private final Map<String, Class<?>> bindings;

	public SimpleFeatureType(String name, Map<String, Class<?>> bindings) {
		this.name = name;
		this.bindings = new LinkedHashMap<String, Class<?>>(bindings);
	}

	public String getName() {
		return name;
	}

	/**
	 * In the order they were added.
	 */
	public List<String> getAttributeNames() {
		return new ArrayList<String>(bindings.keySet());
	}

	public Class<?> getBinding(String attribute) {
		return bindings.get(attribute);
	}
}
