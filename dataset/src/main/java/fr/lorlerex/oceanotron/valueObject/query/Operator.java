package fr.lorlerex.oceanotron.valueObject.query;

/**
 * Comparison of a criterion's value.
 */
public enum Operator {
	GREATER_EQUAL, LESS_EQUAL
}
