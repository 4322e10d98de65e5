/*
 * Holds the start, stop and units of the north-south, east-west and up-down axes. The size getters
 * compute stop minus start on each call and keep the result in the size fields. The resolutions
 * are fixed at 0.1 and have no setters. There is no getter for the north-south stop; it is only
 * reachable through getNorthsouthSize.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

public class ThreddsDataSetGeospacialCoverage {

	private Double northsouthStart;
	private Double northsouthStop;
	/**
	 * The size fields hold whatever the last size getter computed and are null before that.
	 */
	private Double northsouthSize;
	private Double northsouthResolution = 0.1;
	private String northsouthUnits;
	private Double eastwestStart;
	private Double eastwestStop;
	private Double eastwestSize;
	private Double eastwestResolution = 0.1;
	private String eastwestUnits;
	private Double updownStart;
	private Double updownStop;
	private Double updownSize;
	private Double updownResolution = 0.1;
	private String updownUnits;

	public Double getNorthsouthStart() {
		return northsouthStart;
	}

	public void setNorthsouthStart(Double northsouthStart) {
		this.northsouthStart = northsouthStart;
	}

	public void setNorthsouthStop(Double northsouthStop) {
		this.northsouthStop = northsouthStop;
	}

	/**
	 * For example, a start of -10.0 and a stop of 45.5 give 55.5. If either bound is null,
	 * unboxing throws NullPointerException.
	 */
	public Double getNorthsouthSize() {
		northsouthSize = northsouthStop - northsouthStart;
		return northsouthSize;
	}

	public Double getNorthsouthResolution() {
		return northsouthResolution;
	}

	public String getNorthsouthUnits() {
		return northsouthUnits;
	}

	public void setNorthsouthUnits(String northsouthUnits) {
		this.northsouthUnits = northsouthUnits;
	}

	public Double getEastwestStart() {
		return eastwestStart;
	}

	public void setEastwestStart(Double eastwestStart) {
		this.eastwestStart = eastwestStart;
	}

	public Double getEastwestStop() {
		return eastwestStop;
	}

	public void setEastwestStop(Double eastwestStop) {
		this.eastwestStop = eastwestStop;
	}

	public Double getEastwestResolution() {
		return eastwestResolution;
	}

	/**
	 * Plain subtraction with no wrap, so a start of 350.0 and a stop of 10.0 give -340.0.
	 */
	public Double getEastwestSize() {
		eastwestSize = eastwestStop - eastwestStart;
		return eastwestSize;
	}

	public String getEastwestUnits() {
		return eastwestUnits;
	}

	public void setEastwestUnits(String eastwestUnits) {
		this.eastwestUnits = eastwestUnits;
	}

	public Double getUpdownStart() {
		return updownStart;
	}

	public void setUpdownStart(Double updownStart) {
		this.updownStart = updownStart;
	}

	public Double getUpdownStop() {
		return updownStop;
	}

	public void setUpdownStop(Double updownStop) {
		this.updownStop = updownStop;
	}

	public Double getUpdownResolution() {
		return updownResolution;
	}

	/**
	 * For example, bounds of 0.0 and 2000.0 give 2000.0, in whatever units getUpdownUnits reports.
	 */
	public Double getUpdownSize() {
		updownSize = updownStop - updownStart;
		return updownSize;
	}

	public String getUpdownUnits() {
		return updownUnits;
	}

	public void setUpdownUnits(String updownUnits) {
		this.updownUnits = updownUnits;
	}

}
