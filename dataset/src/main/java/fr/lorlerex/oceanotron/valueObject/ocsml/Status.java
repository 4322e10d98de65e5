package fr.lorlerex.oceanotron.valueObject.ocsml;

/**
 * State of a query's answer: a feature follows, or the answer is complete.
 */
public enum Status {
	IN_PROGRESS, COMPLETED
}
