package fr.lorlerex.oceanotron.frontdesk;

/**
 * Exception for the frontdesk.
 *
 */
public class FrontDeskException extends RuntimeException {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor
     */
    public FrontDeskException() {
        super();
    }

    /**
     * Constructor for FrontDeskException.
     *
     * @param throwable
     *            a Throwable
     */
    public FrontDeskException(final Throwable throwable) {
        super(throwable);
        throwable.printStackTrace();
    }

    /**
     * Constructor for FrontDeskException.
     *
     * @param message
     *            Message
     */
    public FrontDeskException(final String message) {
        super(message);
    }

    /**
     * Constructor for FrontDeskException.
     *
     * @param message
     *            Message
     * @param throwable
     *            a Throwable
     */
    public FrontDeskException(final String message,
            final Throwable throwable) {
        super(message, throwable);
    }

}
