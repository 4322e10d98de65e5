package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

import java.util.Date;

/**
 * First and last time of a dataset's records.
 */
public class ThreddsDataSetTimeCoverage {

	private Date start;
	private Date end;

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

}
