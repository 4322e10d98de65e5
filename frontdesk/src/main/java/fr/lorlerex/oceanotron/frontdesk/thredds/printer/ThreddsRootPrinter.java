/*
 * Lists every dataset of the catalog, either as an HTML page of links or as a THREDDS XML catalog
 * of catalogRef entries. Each entry points at that dataset's own page, built by the inherited
 * datasetPath from the dataset's first frontdesk.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.printer;

import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsCatalog;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSet;

import java.util.Map;
import java.util.TreeMap;

/**
 * Prints the root catalog: every dataset of the catalog, linked to its own catalog page.
 */
public class ThreddsRootPrinter extends ThreddsPrinter {

	public ThreddsRootPrinter(ThreddsCatalog catalog) {
		super(catalog);
	}

	/**
	 * @param html true for an HTML page, false for a THREDDS catalog in XML
	 */
	public String printRootCatalog(boolean html) {
		StringBuilder page = new StringBuilder();
		// Copying into a TreeMap sorts the entries by dataset id on each call, whatever map the
		// catalog keeps.
		Map<String, ThreddsDataSet> datasets = new TreeMap<String, ThreddsDataSet>(catalog.getDatasets());
		if (html) {
			page.append("<html><head><title>Oceanotron THREDDS catalog</title></head><body>\n");
			page.append("<h1>Oceanotron THREDDS catalog</h1>\n<ul>\n");
			for (Map.Entry<String, ThreddsDataSet> dataset : datasets.entrySet()) {
				// datasetPath reads the first frontdesk of the list, so every dataset listed must
				// have at least one. For example, /oceanotron/THREDDS/DUMMY/SURFACE_DRIFTERS.html.
				page.append("<li><a href=\"").append(escape(datasetPath(dataset.getKey(), dataset.getValue(), ".html")))
						.append("\">").append(escape(dataset.getKey())).append("</a>: ")
						.append(escape(dataset.getValue().getDefineDataSet().getName())).append("</li>\n");
			}
			return page.append("</ul>\n</body></html>").toString();
		}
		page.append(CATALOG_START);
		page.append("  <dataset name=\"Oceanotron datasets\">\n");
		for (Map.Entry<String, ThreddsDataSet> dataset : datasets.entrySet()) {
			// The xlink attributes rely on the xlink namespace that CATALOG_START declares.
			page.append("    <catalogRef xlink:href=\"").append(escape(datasetPath(dataset.getKey(), dataset.getValue(), ".xml")))
					.append("\" xlink:title=\"").append(escape(dataset.getKey())).append("\" name=\"")
					.append(escape(dataset.getValue().getDefineDataSet().getName())).append("\"/>\n");
		}
		return page.append("  </dataset>\n</catalog>").toString();
	}
}
