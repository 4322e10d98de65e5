/*
 * Stand-in for GeoAPI's Feature, which the served GeoAPI does not hold: the type of the features
 * a data store takes.
 */
package org.opengis.feature;

public interface Feature {
}
