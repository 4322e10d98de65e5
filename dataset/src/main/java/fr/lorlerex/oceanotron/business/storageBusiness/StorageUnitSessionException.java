package fr.lorlerex.oceanotron.business.storageBusiness;

/**
 * Unchecked failure of a session on a storage unit.
 */
public class StorageUnitSessionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public StorageUnitSessionException(Throwable cause) {
		super(cause);
	}
}
