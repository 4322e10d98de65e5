/*
 * Serves the front-desk landing pages. A GET whose URL ends in "/getInfo" gets an HTML list of
 * front desks, each with its published dataset refs, written straight to the response. Any other
 * GET gets an HTML table with datasets as rows and front desks as columns, which is stored in the
 * request attribute "frontdesk_states" and forwarded to /WEB-INF/mainpage.jsp. Both pages read the
 * DataSetManager singleton on every request. A ManagerException is printed, and whatever HTML was
 * built before it is still returned.
 */
package fr.lorlerex.oceanotron.frontdesk.mainServlet;

import fr.lorlerex.oceanotron.dataset.DefineDataSet;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.events.OceanotronReloadEvent;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.ManagerException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class MainServlet extends HttpServlet implements
		EventSubscriber {
	private static Log logger = LogFactory.getLog(MainServlet.class);
	/**
	 * Haut de page affichant les frontdesks possibles
	 */
	private static String getInfoString;

	/**
	 * Constructor
	 */
	public MainServlet() {
		super();
		// Each instance the container creates registers itself for OceanotronReloadEvent here, so
		// onEvent receives those events.
		EventBus.subscribe(OceanotronReloadEvent.class, this);
	}

	/**
	 * Initialize Main servlet
	 * 
	 * @param config servlet config
	 * @throws ServletException
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		logger.debug("initializes main servlet");
	}

	@Override
	/**
	 * Handle the HTTP GET method by building a simple web page.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// getRequestURL excludes the query string, so "/app/getInfo?x=1" still takes the getInfo
		// branch.
		if (request.getRequestURL().toString().endsWith("/getInfo"))
		{
			this.doGetInfo(request, response);
		} else {
			// The request URL becomes the base of every front-desk link in the table.
			String text = getDatasettable(request.getRequestURL().toString());
			request.setAttribute("frontdesk_states", text);
			request
					.getRequestDispatcher("/WEB-INF/mainpage.jsp")
					.forward(request, response);
			response.setStatus(HttpServletResponse.SC_OK);
		}

	}

	/**
	 * Do get information about OceanoTron frontdesks
	 * 
	 * @param request servlet request
	 * @param response servlet response
	 * @throws IOException, ServletException
	 */
	public void doGetInfo(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		PrintWriter out = response.getWriter();
		StringWriter info = new StringWriter();
		printInfo(new PrintWriter(info), request.getRequestURL().toString().replaceAll("getInfo$", "")).flush();
		MainServlet.getInfoString = info.toString();
		out.print(MainServlet.getInfoString);
		out.close();
	}

	private PrintWriter printInfo(PrintWriter pw, String url) {
		try {
			pw.println("<h1>WELCOME TO OCEANOTRON</h1>");
			pw.println("<h2>Available frontdesks:</h2>");
			pw.println("<ul>");

			for (String frontdesk : DataSetManager.getInstance()
					.getFrontDesksMap().keySet()) {
				pw.println("<li><a href=\""
						+ url
						+ (url.charAt(url.length() - 1) == '/' ? "" : "/")
						+ frontdesk + "\">" + frontdesk + "</a></li>");

				DefineFrontDesk dfd = DataSetManager.getInstance()
						.getFrontDesksMap().get(frontdesk);
				pw.println("<b>published datasets:</b>");
				pw.println("<ul>");
				for (PublishedDataSet ds : dfd.getPublishedDataSet())
					pw.println("<li>" + ds.getRef() + "</li>");
				pw.println("</ul>");
			}
			pw.println("</ul>");
		} catch (ManagerException e) {
			e.printStackTrace();
		}
		return pw;
	}

	/**
	 * table of dataset/frontdesk links
	 * 
	 * @param url the URL
	 * @return the table generation ended partially if ManagerException
	 *         occurred
	 */
	public String getDatasettable(String url) {
		// The header row starts with a "Datasets" column, then one column per front-desk key.
		String text = "<h3 class='blue_title'>Datasets available on this server</h3>"
				+ " <table class='table table-condensed'><thead><tr><th>Datasets</th>";
		try {
			for (String frontdesk : DataSetManager.getInstance()
					.getFrontDesksMap().keySet()) {
				text = text.concat("<th><a href=\"" + url
						+ (url.charAt(url.length() - 1) == '/' ? "" : "/")
						+ frontdesk + "\">" + frontdesk + "</a></th>");
			}
		} catch (ManagerException e1) {
			// If the front-desk map can't be read, the header has no front-desk columns, but
			// building the body is still attempted.
			e1.printStackTrace();
		}
		
		text = text.concat("</tr></thead><tbody>");
		try {
			// Rows follow the sorted map keys, but each row shows the definition's getId(), not
			// its key.
			Iterator<Map.Entry<String, DefineDataSet>> datasetkey =	 getsortedDataSetsDefinition(DataSetManager
							.getInstance()
							.getAllDataSetsDefinition())
					.entrySet().iterator();
					
			while (datasetkey.hasNext()) {
				String dataset = datasetkey.next().getValue().getId();
				text = text.concat(" <tr> <td>");
				text = text.concat(dataset);
				text = text.concat("</td>");

				// The front-desk map is read again for each row; cells line up with the header
				// only if the map yields its keys in the same order on every call.
				Iterator<String> frontdesks = DataSetManager.getInstance()
				.getFrontDesksMap().keySet().iterator();
				
				while (frontdesks.hasNext()) {
					String frontdesk = frontdesks.next();
					DefineFrontDesk dfd =  DataSetManager.getInstance()
					.getFrontDesksMap().get(frontdesk);
					// A cell starts as the delete image and switches to the check image when any
					// published ref equals the dataset id; e.g. refs ["a","b"] with id "b" give a
					// check.
					String line = "<td><img src='images/delete.png' alt=''></td>";
					for (PublishedDataSet ds : dfd.getPublishedDataSet()) {
						if (ds.getRef().equals(dataset))
							line = "<td><img src='images/check.png' alt=''></td>";
					}
					text = text.concat(line);

				}
				text = text.concat("</tr>");
			}
			// The table is closed only when no ManagerException was thrown.
			text = text.concat("</tbody></table>");
		} catch (ManagerException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Every event is accepted and ignored.
	 */
	public void onEvent(Object event) {
	}
	public Map<String, DefineDataSet> getsortedDataSetsDefinition(Map<String, DefineDataSet> dataSetsMap)
	{
		// Copying into a TreeMap orders entries by natural String order, so keys "b","B","a" come
		// out as "B","a","b".
		return new TreeMap<String, DefineDataSet> (dataSetsMap);
	}
}
