package fr.lorlerex.oceanotron.valueObject.ocsml;

/**
 * One value of a record: a measure, a depth, a time in epoch milliseconds or a position.
 */
public class MeasureVO {

	private final Object value;

	public MeasureVO(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
