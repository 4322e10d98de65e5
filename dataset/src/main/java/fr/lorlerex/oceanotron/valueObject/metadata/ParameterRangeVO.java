package fr.lorlerex.oceanotron.valueObject.metadata;

/**
 * The smallest and the largest value of a parameter.
 */
public class ParameterRangeVO {

	private final Object minValue;
	private final Object maxValue;

	public ParameterRangeVO(Object minValue, Object maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public Object getMinValue() {
		return minValue;
	}

	public Object getMaxValue() {
		return maxValue;
	}
}
