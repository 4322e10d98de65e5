/*
 * One bound of a query, set field by field. The value is a primitive double, so time bounds travel
 * as epoch milliseconds and an unset value reads 0.0.
 */
package fr.lorlerex.oceanotron.valueObject.query;

/**
 * A criterion: the name of what it tests, an operator and a value.
 */
public class CriteriaSetVO {

	private String criteriaName;
	private Operator operator;
	private double value;

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Gives text such as feature.record.z LESS_EQUAL 20.0.
		return criteriaName + " " + operator + " " + value;
	}
}
