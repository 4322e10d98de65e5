/*
 * Holds a vertical profile: one location and time for the whole feature, a vertical reference
 * system, and a Z record whose entries follow the same record order as each phenomenon's measures
 * in AbstractFeature. Fields are plain and null until set.
 */
package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.joda.time.DateTime;
import org.opengis.geometry.DirectPosition;
import org.opengis.referencing.crs.VerticalCRS;

/**
 * A profile: one position and one time, its records along Z.
 */
public class OceanotronProfileFeatureVO extends AbstractFeature {

	private DirectPosition location;
	private DateTime time;
	private VerticalCRS zCoordinateReferenceSystem;
	/**
	 * Entry i is the depth of measure i; the session test expects 0.0 and 20.0 beside temperatures
	 * 11.0 and 10.7.
	 */
	private RecordVO zValues;

	/**
	 * Longitude first, then latitude.
	 */
	public DirectPosition getLocation() {
		return location;
	}

	public void setLocation(DirectPosition location) {
		this.location = location;
	}

	public DateTime getTime() {
		return time;
	}

	public void setTime(DateTime time) {
		this.time = time;
	}

	public VerticalCRS getZCoordinateReferenceSystem() {
		return zCoordinateReferenceSystem;
	}

	public void setZCoordinateReferenceSystem(VerticalCRS zCoordinateReferenceSystem) {
		this.zCoordinateReferenceSystem = zCoordinateReferenceSystem;
	}

	public RecordVO getZValues() {
		return zValues;
	}

	public void setZValues(RecordVO zValues) {
		this.zValues = zValues;
	}
}
