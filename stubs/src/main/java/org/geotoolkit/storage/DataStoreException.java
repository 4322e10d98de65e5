/*
 * Stand-in for geotoolkit's DataStoreException, which no registry serves: a failure of a data
 * store.
 */
package org.geotoolkit.storage;

public class DataStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataStoreException(String message) {
		super(message);
	}

	public DataStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
