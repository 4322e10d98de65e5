/*
 * Holds a point feature's single location, depth and time on top of the identity, metadata and
 * measures kept by AbstractFeature; each field is null until its setter runs.
 */
package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.joda.time.DateTime;
import org.opengis.geometry.DirectPosition;

/**
 * A point feature: one position, one depth and one time.
 */
public class OceanotronPointFeatureVO extends AbstractFeature {

	private DirectPosition location;
	/**
	 * A boxed Double, so an absent depth can be null.
	 */
	private Double z;
	private DateTime time;

	/**
	 * Longitude first, then latitude.
	 */
	public DirectPosition getLocation() {
		return location;
	}

	public void setLocation(DirectPosition location) {
		this.location = location;
	}

	public Double getZ() {
		return z;
	}

	public void setZ(Double z) {
		this.z = z;
	}

	public DateTime getTime() {
		return time;
	}

	public void setTime(DateTime time) {
		this.time = time;
	}
}
