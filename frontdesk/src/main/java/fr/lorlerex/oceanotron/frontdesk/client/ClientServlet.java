/*
 * Serves the client page. doGet builds a JSON object that maps each frontdesk name to the
 * references of the datasets it publishes, stores its text in the datasets_table_json request
 * attribute and forwards to /WEB-INF/client.jsp. POST requests are accepted and produce no output.
 */
package fr.lorlerex.oceanotron.frontdesk.client;

import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.frontdesk.FrontDeskException;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.ManagerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class ClientServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		/**
		 * Get all frontdesks and their datasets
		 */
		JSONObject json = getDatasetjson();
		request.setAttribute("datasets_table_json", json.toString());

		RequestDispatcher requestDispatcher = request.getRequestDispatcher("/WEB-INF/client.jsp");
		requestDispatcher.forward(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
	}

	public JSONObject getDatasetjson() {
		JSONObject json = new JSONObject();

		try {
			// Keys come from the key set of the frontdesk map, so each frontdesk name is
			// accumulated once, with the list of its dataset references converted by the JSON
			// library.
			final Iterator<String> frontdesks = DataSetManager.getInstance().getFrontDesksMap().keySet().iterator();
			while (frontdesks.hasNext()) {
				final String frontdesk = frontdesks.next();
				
				final DefineFrontDesk dfd = DataSetManager.getInstance().getFrontDesksMap().get(frontdesk);
				
				/**
				 * Get a list of datasets for this frontdesk 
				 */
				List<String> list = new ArrayList<String>();
				for(final PublishedDataSet ds : dfd.getPublishedDataSet())
				{
					list.add(ds.getRef());
				}
				
				/**
				 * Build json object with datasets array
				 */
				json.accumulate(frontdesk ,list);
			}
		} catch (ManagerException e) {
			// A ManagerException from DataSetManager is rethrown as the unchecked
			// FrontDeskException, whose constructor prints the cause's stack trace, so doGet fails
			// before forwarding.
			throw new FrontDeskException(e);
		}
		return json;
	}
}
