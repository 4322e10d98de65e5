/*
 * Holds the catalog's datasets in a HashMap keyed by dataset id, plus the context path that
 * ThreddsServlet sets after each load; put returns the entry it replaced, or null.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

import java.util.HashMap;

public class ThreddsCatalog {
	
	HashMap<String, ThreddsDataSet> datasets;
	String contextPath;
	
	public ThreddsCatalog() {
		datasets = new HashMap<String, ThreddsDataSet>();
	}


	public HashMap<String, ThreddsDataSet> getDatasets() {
		return datasets;
	}

	public void setDatasets(HashMap<String, ThreddsDataSet> datasets) {
		this.datasets = datasets;
	}

	public ThreddsDataSet get(Object key) {
		return datasets.get(key);
	}

	public ThreddsDataSet put(String key, ThreddsDataSet value) {
		return datasets.put(key, value);
	}


	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}


	public String getContextPath() {
		return contextPath;
	}



}
