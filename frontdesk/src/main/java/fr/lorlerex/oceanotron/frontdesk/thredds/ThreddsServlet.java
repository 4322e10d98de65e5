/*
 * Serves THREDDS catalog pages over HTTP GET, using the catalog built by ThreddsCache. init and
 * each reload event from the event bus call loadDatas, which rebuilds the cache and catalog,
 * stamps the context path onto the catalog and creates the root and dataset printers over it.
 * doGet picks a printer from the request URL's suffix and writes the text it returns through
 * sendMsg. While a reload runs, the isReloading flag makes doGet answer with a plain-text wait
 * message instead.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds;

import fr.lorlerex.oceanotron.events.OceanotronReloadEvent;
import fr.lorlerex.oceanotron.frontdesk.FrontDeskException;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsCache;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsCatalog;
import fr.lorlerex.oceanotron.frontdesk.thredds.printer.ThreddsDatasetPrinter;
import fr.lorlerex.oceanotron.frontdesk.thredds.printer.ThreddsRootPrinter;
import fr.lorlerex.oceanotron.manager.DataSetManager;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class ThreddsServlet extends HttpServlet implements EventSubscriber<OceanotronReloadEvent> {
	
	private static Log logger = LogFactory.getLog(ThreddsServlet.class);
	private ThreddsCatalog catalog;
	private ThreddsCache cache;
	/**
	 * volatile because onEvent replaces the printers on one thread while request threads read them
	 * in doGet; each request then sees the latest reference that was written.
	 */
	private volatile ThreddsRootPrinter rootPrinter;
	private volatile ThreddsDatasetPrinter datasetPrinter;
	protected volatile boolean isReloading;

	public ThreddsServlet() {
		// Subscribing in the constructor means reload events reach this servlet as soon as it
		// exists, even before init has built anything.
		EventBus.subscribe(OceanotronReloadEvent.class,this);
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		
		logger.info("init THREDDS");

		loadDatas();

	}
	
	/**
	 * The old catalog is passed to ThreddsCache, but the cache's constructor replaces it with a
	 * fresh one, so the field must be read back from the cache. A failure reading ContextPath is
	 * rethrown as FrontDeskException; it is thrown from a method with no throws clause, so it is
	 * unchecked. The printers are created last so that they wrap the catalog that was just built.
	 */
	private void loadDatas(){
	
		cache = new ThreddsCache(catalog);
		catalog = cache.getCatalog();
		try {
			String contextPath = DataSetManager.getInstance().getConfigProperty("ContextPath");
			catalog.setContextPath(contextPath);
		} catch (Exception e) {
			throw new FrontDeskException(e);
		}
		rootPrinter = new ThreddsRootPrinter(catalog);
		datasetPrinter = new ThreddsDatasetPrinter(catalog);
	}
	
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		if (isReloading) {
			sendMsg(request, response, "text/plain",
					"Thredds Frontdesk reloading - please wait...");
		} else {
			String url = request.getRequestURL().toString();
			boolean xml = url.endsWith(".xml");
			boolean html = url.endsWith(".html");
			String baseURL = url.substring(0, url.length()
					- request.getRequestURI().length())
					+ request.getContextPath() + "/";
			// A bare THREDDS path, with or without a trailing slash, is redirected to the HTML
			// root catalog.
			if (url.equals(baseURL + "THREDDS")
					|| url.equals(baseURL + "THREDDS/")) {
				response.sendRedirect(baseURL + "THREDDS/catalog.html");
			} else if (url.endsWith("catalog.html")) {
				sendMsg(request, response, "text/html",
						rootPrinter.printRootCatalog(true));
			} else if (url.endsWith("catalog.xml")) {
				sendMsg(request, response, "text/xml",
						rootPrinter.printRootCatalog(false));
			} else if (xml || html) {
				// dataset id lies between the second '/' of the path info and the extension
				String pathinfo = request.getPathInfo();
				// Trace for "/dataset/abc.xml": the second slash is at 8, so the id starts at 9
				// and runs to the first dot at 12, giving "abc". Because the cut is at the first
				// dot, an id can never contain a dot.
				String param = pathinfo.substring(pathinfo.indexOf('/', 1) + 1,
						pathinfo.indexOf("."));
				// At most one of these branches runs, since a URL cannot end with both ".xml" and
				// ".html". A URL that matches no branch gets no body from this method.
				if (xml)
					sendMsg(request, response, "text/xml",
							datasetPrinter.printDatasetCatalog(param, false));
				if (html)
					sendMsg(request, response, "text/html",
							datasetPrinter.printDatasetCatalog(param, true));
			}
		}
	}

	/**
	 * The writer wraps the raw output stream with an OutputStreamWriter built without a charset,
	 * so the platform default encoding applies. println adds a line separator after msg. The flush
	 * is needed to push the buffered text into the response, because the writer is never closed.
	 */
	public void sendMsg(HttpServletRequest request,
			HttpServletResponse response, String contentType, String msg)
			throws IOException {
		response.setContentType(contentType);
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(
				response.getOutputStream()));
		pw.println(msg);
		pw.flush();
		response.setStatus(HttpServletResponse.SC_OK);
	}

	@Override
	public void onEvent(OceanotronReloadEvent event) {
		// While true, doGet answers with a wait message instead of reading the state being
		// rebuilt; a rebuild that fails clears it too.
		isReloading = true;
		try {
			loadDatas();
		} finally {
			isReloading = false;
		}
	}
	
}
