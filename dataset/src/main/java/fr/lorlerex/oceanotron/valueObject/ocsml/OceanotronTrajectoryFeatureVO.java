/*
 * Holds a moving feature, so it has no single location. Time, depth and position are three records
 * whose entries run in the same record order as each phenomenon's measures in AbstractFeature,
 * entry i of each describing record i. Temporal and vertical reference systems describe the time
 * and Z records. Fields are plain and null until set.
 */
package fr.lorlerex.oceanotron.valueObject.ocsml;

import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.opengis.referencing.crs.TemporalCRS;
import org.opengis.referencing.crs.VerticalCRS;

/**
 * A trajectory: every record has its own position, depth and time.
 */
public class OceanotronTrajectoryFeatureVO extends AbstractFeature {

	private TemporalCRS timeCoordinateReferenceSystem;
	private VerticalCRS zCoordinateReferenceSystem;
	private RecordVO timeValues;
	private RecordVO zValues;
	/**
	 * Readers cast each value back to LonLatPositionImpl, longitude then latitude, as the
	 * trajectory test does.
	 */
	private RecordVO locationValues;

	public TemporalCRS getTimeCoordinateReferenceSystem() {
		return timeCoordinateReferenceSystem;
	}

	public void setTimeCoordinateReferenceSystem(TemporalCRS timeCoordinateReferenceSystem) {
		this.timeCoordinateReferenceSystem = timeCoordinateReferenceSystem;
	}

	public VerticalCRS getZCoordinateReferenceSystem() {
		return zCoordinateReferenceSystem;
	}

	public void setZCoordinateReferenceSystem(VerticalCRS zCoordinateReferenceSystem) {
		this.zCoordinateReferenceSystem = zCoordinateReferenceSystem;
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

	public RecordVO getZValues() {
		return zValues;
	}

	public void setZValues(RecordVO zValues) {
		this.zValues = zValues;
	}

	/**
	 * Each value a LonLatPositionImpl.
	 */
	public RecordVO getLocationValues() {
		return locationValues;
	}

	public void setLocationValues(RecordVO locationValues) {
		this.locationValues = locationValues;
	}
}
