package fr.lorlerex.oceanotron.frontdesk;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Frontdesk messages
 *
 */
public class MessagesFrontdesk {
    /** Bundle name. */
    private static final String             BUNDLE_NAME     = "messagesFrontdesk"; //$NON-NLS-1$

    /** Current resource bundle. */
    private static ResourceBundle           resourceBundle  = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Instantiates a new messages.
     */
    private MessagesFrontdesk() {
        // Do nothing
    }

    /**
     * Gets the string.
     * 
     * @param key
     *            the key
     * @param args
     *            the format arguments
     * @return the string
     */
    public static String getString(final String key,final Object...args) {
        // Change resource bundle if locale has changed
        if (!resourceBundle.getLocale().equals(Locale.getDefault())) {
            resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
        }

        try {
            return MessageFormat.format(resourceBundle.getString(key), args);
        } catch (final MissingResourceException e) {
            return '!' + key + '!';
        }
    }

}
