/*
 * Stand-in for geotoolkit's FeatureTypeBuilder, which no registry serves: builds a
 * SimpleFeatureType from a name and attributes added in order. The CRS of a geometry attribute
 * is not kept: the shapefile stand-in writes no .prj file.
 */
package org.geotoolkit.feature;

import java.util.LinkedHashMap;
import java.util.Map;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class FeatureTypeBuilder {

	private String name;
	private final Map<String, Class<?>> bindings = new LinkedHashMap<String, Class<?>>();

	public void setName(String name) {
		this.name = name;
	}

	public void add(String attribute, Class<?> binding) {
		bindings.put(attribute, binding);
	}

	public void add(String attribute, Class<?> binding, CoordinateReferenceSystem crs) {
		add(attribute, binding);
	}

	public SimpleFeatureType buildSimpleFeatureType() {
		return new SimpleFeatureType(name, bindings);
	}
}
