package fr.lorlerex.oceanotron.manager;

import fr.lorlerex.oceanotron.dataset.DefineDataSet;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.Oceanotron;
import fr.lorlerex.oceanotron.manager.dataset.DataSetModelExtractor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The configuration of the server, read from the base folder named by the system property
 * oceanotron.base.dir: the front desks and data sets of oceanotron.xml, the settings of
 * oceanotron.properties, the users of users.properties, and the index of the data sets.
 */
public class DataSetManager {

	public static final String BASE_DIR_PROPERTY = "oceanotron.base.dir";
	public static final String CONFIGURATION_FILE = "oceanotron.xml";
	public static final String PROPERTIES_FILE = "oceanotron.properties";
	public static final String USERS_FILE = "users.properties";

	private static DataSetManager instance;

	private final File baseDir;
	private final Map<String, DefineFrontDesk> frontDesks = new LinkedHashMap<String, DefineFrontDesk>();
	private final Map<String, DefineDataSet> dataSets = new LinkedHashMap<String, DefineDataSet>();
	private final Properties configProperties;
	private Properties users;
	private HashMap<String, DataSetModelExtractor> dataSetModelExtractorsMap = new HashMap<String, DataSetModelExtractor>();

	private DataSetManager() throws ManagerException {
		String baseDirName = System.getProperty(BASE_DIR_PROPERTY);
		if (baseDirName == null) {
			throw new ManagerException("system property " + BASE_DIR_PROPERTY + " is not set");
		}
		baseDir = new File(baseDirName);
		File configurationFile = new File(baseDir, CONFIGURATION_FILE);
		Oceanotron configuration;
		try (Reader reader = new FileReader(configurationFile)) {
			configuration = Oceanotron.unmarshal(reader);
		} catch (Exception e) {
			throw new ManagerException("cannot read " + configurationFile + ": " + e.getMessage(), e);
		}
		for (DefineFrontDesk frontDesk : configuration.getDefineFrontDesk()) {
			frontDesks.put(frontDesk.getId(), frontDesk);
		}
		for (DefineDataSet dataSet : configuration.getDefineDataSet()) {
			dataSets.put(dataSet.getId(), dataSet);
		}
		configProperties = readProperties(PROPERTIES_FILE);
		users = readProperties(USERS_FILE);
	}

	/**
	 * The manager, read from the base folder on the first call.
	 */
	public static synchronized DataSetManager getInstance() throws ManagerException {
		if (instance == null) {
			instance = new DataSetManager();
		}
		return instance;
	}

	/**
	 * Reads the configuration again; on failure the one in use stays.
	 */
	public static synchronized void reload() throws ManagerException {
		instance = new DataSetManager();
	}

	private Properties readProperties(String fileName) throws ManagerException {
		File file = new File(baseDir, fileName);
		Properties properties = new Properties();
		try (Reader reader = new FileReader(file)) {
			properties.load(reader);
		} catch (IOException e) {
			throw new ManagerException("cannot read " + file + ": " + e.getMessage(), e);
		}
		return properties;
	}

	public File getBaseDir() {
		return baseDir;
	}

	/**
	 * Keyed by front desk id, in the order of the configuration.
	 */
	public Map<String, DefineFrontDesk> getFrontDesksMap() {
		return frontDesks;
	}

	public DefineFrontDesk getFrontDesksDefinition(String id) throws ManagerException {
		DefineFrontDesk frontDesk = frontDesks.get(id);
		if (frontDesk == null) {
			throw new ManagerException("frontdesk " + id + " unknown");
		}
		return frontDesk;
	}

	/**
	 * Keyed by data set id, in the order of the configuration.
	 */
	public Map<String, DefineDataSet> getAllDataSetsDefinition() {
		return dataSets;
	}

	public DefineDataSet getDataSetDefinition(String id) throws ManagerException {
		DefineDataSet dataSet = dataSets.get(id);
		if (dataSet == null) {
			throw new ManagerException("dataset " + id + " unknown");
		}
		return dataSet;
	}

	/**
	 * A setting of oceanotron.properties, null when it is not set.
	 */
	public String getConfigProperty(String key) {
		return configProperties.getProperty(key);
	}

	public void reloadUsers() throws ManagerException {
		users = readProperties(USERS_FILE);
	}

	public HashMap<String, DataSetModelExtractor> getDataSetModelExtractorsMap() {
		return dataSetModelExtractorsMap;
	}

	public void setDataSetModelExtractorsMap(HashMap<String, DataSetModelExtractor> dataSetModelExtractorsMap) {
		this.dataSetModelExtractorsMap = dataSetModelExtractorsMap;
	}
}
