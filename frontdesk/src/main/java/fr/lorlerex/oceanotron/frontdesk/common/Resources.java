/*
 * Gives static access to three resource bundles loaded once, when the class is initialised: the
 * frontdesk configuration and two transcoding tables, one for flags and one for features. In each
 * table the key is the native (VO) name and the value is a semicolon-separated list whose first
 * field is the frontdesk name. parseTranscoding turns a value into a map of named fields, filling
 * in defaults. The getFD methods read that map by key, while the getVO methods go the other way by
 * scanning every key until the parsed name matches.
 */
package fr.lorlerex.oceanotron.frontdesk.common;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class Resources {

	private static final String	VALUE_SEPARATOR	= ";";
	private static final String	CONFIG_NAME		= "frontdesk";
	private static final String	FLAG_TRANSCODING_NAME		= "opendapFlagTranscoding";
	private static final String	FEATURE_TRANSCODING_NAME	= "opendapFeatureTranscoding";
	private static ResourceBundle	configResourceBundle = ResourceBundle.getBundle(CONFIG_NAME);
	private static ResourceBundle	flagTranscodingResourceBundle = ResourceBundle.getBundle(FLAG_TRANSCODING_NAME);
	private static ResourceBundle	featureTranscodingResourceBundle = ResourceBundle.getBundle(FEATURE_TRANSCODING_NAME);

	private Resources() {}

	/**
	 * ResourceBundle.getString throws MissingResourceException when the key is absent from the
	 * frontdesk bundle.
	 */
	public static String getProperty(String key) {
		return configResourceBundle.getString(key);
	}

	/**
	 * get the native flag name from the frontdesk data name
	 * 
	 * @param fdFlag
	 * @return the native flag name
	 */
	public static String getVOFlagTranscoding(String fdFlag) {
		return getVOTranscoding(fdFlag, flagTranscodingResourceBundle);
	}

	public static String getVOFeatureTranscoding(String fdName) {
		return getVOTranscoding	(fdName, featureTranscodingResourceBundle);
	}

	/**
	 * The reverse lookup parses one value per key until a match is found. When several keys share
	 * a frontdesk name, whichever the bundle enumerates first is returned; when none matches,
	 * MissingResourceException is thrown with the requested name as its key.
	 */
	private static String getVOTranscoding(String fdName, ResourceBundle resource) {
		Enumeration<String> keys = resource.getKeys();

		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			Map<String, String> transValues = parseTranscoding(key, resource);
			if (transValues.get("name").equals(fdName)) {
				return key;
			}
		}

		throw new MissingResourceException("Transcodage impossible",
			Resources.class.getName(), fdName);
	}

	/**
	 * get the frontdesk name of the flag from the VO dataset flag name
	 * 
	 * @param voFlag
	 * @return the frontdesk flag name
	 */
	public static String getFDFlagTranscoding(String voFlag) {
		// The argument must be a key of the flag table, otherwise getString throws
		// MissingResourceException.
		Map<String, String> transValues = parseFlagTranscoding(voFlag);
		return transValues.get("name");
	}

	/**
	 * get the frontdesk name of the variable from the VO dataset variable name
	 * 
	 * @param voName
	 * @return the frontdesk variable name
	 */
	public static String getFDFeatureTranscoding(String voName) {
		Map<String, String> transValues = parseFeatureTranscoding(voName);
		return transValues.get("name");
	}

	public static Set<String> getVOFlagTranscodingKeys() {
		return getVOTranscodingKeys(flagTranscodingResourceBundle);
	}

	public static Set<String> getVOFeatureTranscodingKeys() {
		return getVOTranscodingKeys(featureTranscodingResourceBundle);
	}

	private static Set<String> getVOTranscodingKeys(ResourceBundle resource) {
		Set<String> values = new HashSet<String>();
		Enumeration<String> keys = resource.getKeys();

		while (keys.hasMoreElements()) {
			values.add(keys.nextElement());
		}

		return values;
	}

	public static Set<String> getFDFlagTranscodingKeys() {
		return getFDTranscodingKeys(flagTranscodingResourceBundle);
	}

	public static Set<String> getFDFeatureTranscodingKeys() {
		return getFDTranscodingKeys(featureTranscodingResourceBundle);
	}

	/**
	 * Collects the first field of every value, so keys that share a frontdesk name count once in
	 * the set.
	 */
	private static Set<String> getFDTranscodingKeys(ResourceBundle resource) {
		Set<String> values = new HashSet<String>();
		Enumeration<String> keys = resource.getKeys();

		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			Map<String, String> transValues = parseTranscoding(key, resource);
			values.add(transValues.get("name"));
		}

		return values;
	}
	
	public static Boolean containsFlagTranscodingKey(String key) {
		return containsTranscodingKey(key, flagTranscodingResourceBundle);
	}
	
	public static Boolean containsFeatureTranscodingKey(String key) {
		return containsTranscodingKey(key, featureTranscodingResourceBundle);
	}

	/**
	 * Scans the keys instead of calling getString, so an absent key yields false rather than an
	 * exception.
	 */
	private static Boolean containsTranscodingKey(String key, ResourceBundle resource) {
		Enumeration<String> keys = resource.getKeys();
		
		while (keys.hasMoreElements()) {
			if (key.equals(keys.nextElement()))
				return true;
		}
		return false;
	}

	public static Map<String, String> parseFlagTranscoding(String key) {
		return parseTranscoding(key, flagTranscodingResourceBundle);
	}

	public static Map<String, String> parseFeatureTranscoding(String key) {
		return parseTranscoding(key, featureTranscodingResourceBundle);
	}

	private static Map<String, String> parseTranscoding(String key, ResourceBundle resource) {
		Map<String, String> transValues = new HashMap<String, String>();

		String transcoding = resource.getString(key);				
		String[] codes = transcoding.split(VALUE_SEPARATOR);
		
		// Defaults are chosen by which bundle is passed in, and any other bundle yields an empty
		// map. Flag example: QC;1 gives name QC, unit 1 and a long_name of a single space.
		if (resource.equals(flagTranscodingResourceBundle)) {
			transValues.put("name",			codes.length > 0 ? codes[0].trim() : null);
			transValues.put("unit",			codes.length > 1 ? codes[1].trim() : " ");
			transValues.put("long_name",	codes.length > 2 ? codes[2].trim() : " ");
		}
		else if (resource.equals(featureTranscodingResourceBundle)) {
			transValues.put("name",			codes.length > 0 ? codes[0].trim() : null);
			transValues.put("type",			codes.length > 1 ? codes[1].trim() : "String");
			transValues.put("long_name",	codes.length > 2 ? codes[2].trim() : " ");
			
			// Feature example: temp;float;Temperature gives type float and missing_value NaN,
			// while a bare temp gets type String, a long_name of one space and a missing_value of
			// a quoted space.
			String missingValue = "String".equals(transValues.get("type")) ? "\" \"" : "NaN";
			transValues.put("missing_value", missingValue);
		}
		
		return transValues;
	}

}
