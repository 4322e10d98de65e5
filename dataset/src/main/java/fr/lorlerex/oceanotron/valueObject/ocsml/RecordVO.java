package fr.lorlerex.oceanotron.valueObject.ocsml;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one quantity along the records of a feature, in record order.
 */
public class RecordVO {

	private final List<MeasureVO> measureVOs = new ArrayList<MeasureVO>();

	public List<MeasureVO> getMeasureVOs() {
		return measureVOs;
	}
}
