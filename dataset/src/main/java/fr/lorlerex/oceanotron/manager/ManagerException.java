package fr.lorlerex.oceanotron.manager;

/**
 * A configuration or data file that is missing or unreadable, or an unknown id.
 */
public class ManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ManagerException(String message) {
		super(message);
	}

	public ManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
