/*
 * Holds a time series taken at one place: a single location and depth for the feature, a temporal
 * reference system, and a time record whose entries run in the same record order as each
 * phenomenon's measures in AbstractFeature. Fields are plain and null until set.
 */
package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.opengis.geometry.DirectPosition;
import org.opengis.referencing.crs.TemporalCRS;

/**
 * A point series: one position and one depth, its records along time.
 */
public class OceanotronPointSeriesFeatureVO extends AbstractFeature {

	private DirectPosition location;
	private Double z;
	private TemporalCRS timeCoordinateReferenceSystem;
	/**
	 * Entry i gives the time of measure i in every phenomenon record.
	 */
	private RecordVO timeValues;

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

	public TemporalCRS getTimeCoordinateReferenceSystem() {
		return timeCoordinateReferenceSystem;
	}

	public void setTimeCoordinateReferenceSystem(TemporalCRS timeCoordinateReferenceSystem) {
		this.timeCoordinateReferenceSystem = timeCoordinateReferenceSystem;
	}

	/**
	 * Times in epoch milliseconds.
	 */
	public RecordVO getTimeValues() {
		return timeValues;
	}

	public void setTimeValues(RecordVO timeValues) {
		this.timeValues = timeValues;
	}
}
