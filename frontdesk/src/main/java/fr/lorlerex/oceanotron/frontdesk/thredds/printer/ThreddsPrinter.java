package fr.lorlerex.oceanotron.frontdesk.thredds.printer;

import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsCatalog;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * What both printers share: the catalog they print and the writing of its values.
 */
public abstract class ThreddsPrinter {

	protected static final String CATALOG_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<catalog name=\"Oceanotron\" version=\"1.0.1\""
			+ " xmlns=\"http://www.unidata.ucar.edu/namespaces/thredds/InvCatalog/v1.0\""
			+ " xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n";

	protected final ThreddsCatalog catalog;

	protected ThreddsPrinter(ThreddsCatalog catalog) {
		this.catalog = catalog;
	}

	/**
	 * The path of a dataset's catalog page below the THREDDS frontdesk, by the first frontdesk
	 * publishing it.
	 */
	protected String datasetPath(String id, ThreddsDataSet dataset, String extension) {
		DefineFrontDesk frontdesk = dataset.getFrontdesks().get(0);
		return catalog.getContextPath() + "/THREDDS/" + frontdesk.getId() + "/" + id + extension;
	}

	protected static String escape(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	protected static String format(Date date) {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		return iso.format(date);
	}
}
