/*
 * Administers dataset publication over HTTP. At startup, init runs generateFrontDeskCache. That
 * method puts the base folder into the oceanotron.base.dir system property, builds one
 * DataSetModelExtractor per distinct dataset reference published by any frontdesk, hands the
 * resulting map to DataSetManager and publishes OceanotronReloadEndedEvent. GET requests whose URL
 * ends in /reload rerun DataSetManager.reload and then the cache generation, and those ending in
 * /reloadUsers reload user authorisations. While either reload runs, the blocked flag is set, so
 * doGet answers other requests with a plain-text reloading message instead of dispatching them;
 * sendMsg writes every reply.
 */
package fr.lorlerex.oceanotron.frontdesk.administration.servlet;

import fr.lorlerex.oceanotron.ServiceLocator;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.events.OceanotronReloadEndedEvent;
import fr.lorlerex.oceanotron.events.OceanotronReloadEvent;
import fr.lorlerex.oceanotron.frontdesk.MessagesFrontdesk;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.manager.dataset.DataSetModelExtractor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bushe.swing.event.EventBus;

/**
 * AdminServlet 
 * 
 */
public class AdminServlet extends HttpServlet {

    private static final long serialVersionUID = -5814546050696662014L;

    static private Log logger = LogFactory.getLog(AdminServlet.class);

    /** Oceanotron base folder by default. */
    private String DEFAULT_BASE_DIR = System.getProperty("user.home")
    		+ File.separator + "oceanotron";
    
    /**
     * Is servlet is currently blocked by a method
     */
    private boolean blocked = false;
    
    /**
     * Runs the first indexation with firstLaunch set to true, which is passed on to each
     * extractor; when it throws ManagerException the end-of-reload event is published here
     * instead, so OceanotronReloadEndedEvent is sent whether or not indexation succeeds.
     */
    @Override
    public void init(final ServletConfig config) throws ServletException {
    	super.init(config);
    	try {
    		displayLibPath();
    		generateFrontDeskCache(true);
    	} catch (final ManagerException e) {
    		e.printStackTrace();
    		// generateFrontDeskCache publishes it when it ends
    		logger.debug("publish OceanotronReloadEndedEvent from init");
    		EventBus.publish(new OceanotronReloadEndedEvent());
    		return;
    	}
    }
    
    /**
     * Display LibPath for debug purpose
     * 
     */
    private static void displayLibPath() {
        // Splits the native library path on semicolons and prints each entry on its own line of
        // standard error, between banner lines written to standard output.
        System.out.println("**************************************************");
        System.out.println("java.library.path");
        final String property = System.getProperty("java.library.path");
        final StringTokenizer parser = new StringTokenizer(property, ";");
        while (parser.hasMoreTokens()) {
            System.err.println(parser.nextToken());
        }
        System.out.println("**************************************************");
        System.out.println("***oceanotron version 2016_12_05 a***");
        System.out.println("**************************************************");
        System.out.println("**************************************************");
    }

    /**
     * @return the session manager of the service locator
     */
    protected SessionManager getSessionManager() {
        // Fetches the session manager from the ServiceLocator singleton on every call; a null
        // result is only logged as a warning and is still returned, so it reaches the
        // DataSetModelExtractor constructor unchanged.
        final ServiceLocator serviceLocator = ServiceLocator.instance();
        final SessionManager sessionManager = serviceLocator.getSessionManager();
        if (sessionManager == null)
        {
        	logger.warn ("getSessionManager == null");
        }
        return sessionManager;
    }
    
    /**
     * Generate and cache the frontdesks.
     * 
     * @param firstLaunch
     *            Indicate if this call is the first one, to be used to force indexation launch 
     * @throws ManagerException
     */
	public synchronized void generateFrontDeskCache(boolean firstLaunch) 
			throws ManagerException {
		logger.debug("Admin servlet: launch indexation");
		Context env;
		String baseDir = null;
		// The JNDI environment entry oceanotron.base.dir is used when present; when it is null or
		// the lookup throws NamingException, DEFAULT_BASE_DIR, an oceanotron folder under the
		// user's home, is used instead, and the choice is published as a system property.
		try {
			env = (Context) new InitialContext().lookup("java:comp/env");
			baseDir = (String) env.lookup("oceanotron.base.dir");
			if (baseDir != null)
				System.setProperty("oceanotron.base.dir", baseDir);
			else
				System.setProperty("oceanotron.base.dir", DEFAULT_BASE_DIR);
		} catch (final NamingException e) {
			logger.info(MessagesFrontdesk
		            .getString("AdminServlet.baseFolderNotFound"));
			System.setProperty("oceanotron.base.dir", DEFAULT_BASE_DIR);
		}
		
		// generate cache for all frontdesks there is one dataset in
		final Iterator<String> frontdesks = DataSetManager.getInstance()
				.getFrontDesksMap().keySet().iterator();
		// Keyed by dataset reference, so a dataset published by several frontdesks gets a single
		// extractor: the first frontdesk reached creates it and later ones only log that it is
		// already indexed. The map is new on each call and is handed to DataSetManager only after
		// every frontdesk has been processed.
		final HashMap<String, DataSetModelExtractor> dataSetModelExtractorsMap = new HashMap<String, DataSetModelExtractor>();
		final long start = System.currentTimeMillis();
		while (frontdesks.hasNext()) {
			final String key = frontdesks.next();
			// log the datasets of this frontdesk
			logger.debug("get datasets for frontdesk: "+key);
			// This first pass over the frontdesk map only logs the frontdesk's datasets;
			// extractors are built in the second pass over the definition returned by
			// getFrontDesksDefinition.
			final DefineFrontDesk dfd = DataSetManager.getInstance()
					.getFrontDesksMap().get(key);
			for(final PublishedDataSet ds : dfd.getPublishedDataSet())
			{
				logger.debug("dataset: " + ds.getRef());
			}
			
			final DefineFrontDesk frontDesk = DataSetManager
					.getInstance().getFrontDesksDefinition(
							key);
			final Enumeration<?> dataSets = frontDesk
					.enumeratePublishedDataSet();
			while (dataSets.hasMoreElements()) {
				final PublishedDataSet dataSet = (PublishedDataSet) dataSets
						.nextElement();
				// Any exception while building one extractor is printed and logged, and that
				// dataset is left out of the map; the loop goes on with the next dataset, so one
				// failing dataset does not stop the others from being indexed.
				try {
					if (dataSetModelExtractorsMap.get(dataSet.getRef()) == null) {
						// Not indexed yet
						logger.info(MessagesFrontdesk
                                .getString("AdminServlet.indexDataset", dataSet.getRef(),
                                        dataSet.getType()));
						// firstLaunch is true when called from init and false when called from
						// doGetReload; the dataset type is passed in its string form.
						final DataSetModelExtractor extractor = new DataSetModelExtractor(
								getSessionManager(),
								dataSet.getRef(),
								dataSet.getType().toString(),
								firstLaunch);
						dataSetModelExtractorsMap.put(dataSet.getRef(),
								extractor);
					} else {
						logger.info(dataSet.getRef() + " already indexed");
					}
				} catch (final Exception e) {
					e.printStackTrace();
					logger.error(key + ": " + dataSet.getRef() + " not indexed: " + e);
				}
			}
		}
		// Elapsed time is reported in minutes: for example, 90000 ms gives 90000 / 1000.0 / 60 =
		// 1.5.
		final long end = System.currentTimeMillis();
		logger.info(MessagesFrontdesk
                .getString("OPeNDAPServlet.elapsedTimeForIndex",
                        String.valueOf((end - start) / 1000.0 / 60)));
		// Reached only when the DataSetManager lookups above did not throw; a ManagerException
		// skips both the setter and the event here, and the caller handles it.
		DataSetManager.getInstance().setDataSetModelExtractorsMap(
				dataSetModelExtractorsMap);
		logger.info("publish OceanotronReloadEndedEvent from ADMIN generateFrontdeskCache");
		EventBus.publish(new OceanotronReloadEndedEvent());
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void doGet(final HttpServletRequest request,
            final HttpServletResponse response) throws IOException,
            ServletException {
        // The blocked check comes first, so while a reload runs every GET, including another
        // /reload, gets the reloading message instead of starting concurrent work. Routing uses
        // the suffix of the full request URL, and anything else falls back to the default
        // HttpServlet handling.
        if (blocked) {
            sendMsg(request, response, 
            		MessagesFrontdesk
                    .getString("AdminServlet.reloading"));
        } else if (request
                .getRequestURL().toString().endsWith("/reload")) {
        	doGetReload(request, response);
        } else if (request
                .getRequestURL().toString().endsWith("/reloadUsers")) {
        	doGetReloadUsers(request, response);            
        } else {
            super.doGet(request, response);
        }
    }
    
    /**
     * Goes through a datasets reload
     * 
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    public synchronized void doGetReload(final HttpServletRequest request,
            final HttpServletResponse response) throws IOException,
            ServletException {
        logger.info(MessagesFrontdesk
                .getString("AdminServlet.reload"));
        request.setAttribute("reload", true);
        try {
            // Order matters: the dataset definitions are reloaded before the cache is rebuilt from
            // them, and OceanotronReloadEvent is published after generateFrontDeskCache has
            // already published OceanotronReloadEndedEvent.
            blocked = true;
            DataSetManager.reload();
            generateFrontDeskCache(false);
            EventBus.publish(new OceanotronReloadEvent());
            sendMsg(request, response, 
            		MessagesFrontdesk
            		.getString("AdminServlet.reloaded"));
            logger.info(MessagesFrontdesk
                    .getString("AdminServlet.reloaded"));
        } catch (final ManagerException e) {
            // error occurred while reloading, report it to the client
            sendMsg(request, response, "Server exception: "
                    + e.getMessage());         
            return;
		} finally {
			// Runs on success, on a ManagerException (whose message has been sent to the client as
			// plain text) and on any other exception, so a failed reload does not leave the
			// servlet blocked.
			blocked = false;
		}
    }

    /**
     * Goes through a users auth reload
     * 
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    public void doGetReloadUsers(final HttpServletRequest request,
            final HttpServletResponse response) throws IOException,
            ServletException {
        logger.info(MessagesFrontdesk
                .getString("AdminServlet.usersReload"));
        try {
            // Shares the blocked flag with the dataset reload, so GETs arriving meanwhile get the
            // reloading message; only user authorisations are reloaded, and the extractor map is
            // not touched.
            blocked = true;
            DataSetManager.getInstance().reloadUsers();
            sendMsg(request, response, 
            		MessagesFrontdesk
            		.getString("AdminServlet.usersReloaded"));
            logger.info(MessagesFrontdesk
                    .getString("AdminServlet.usersReloaded"));
        } catch (final ManagerException e) {
            // error occurred while reloading, report it to the client
            sendMsg(request, response, "Server exception: "
                    + e.getMessage());         
            return;
		} finally {
			blocked = false;
		}
    }

    /**
     * Send a message
     * 
     * @param request
     * @param response
     * @param msg
     * @throws IOException
     */
    public void sendMsg(final HttpServletRequest request,
            final HttpServletResponse response, final String msg) throws IOException {
        // Writes msg as one plain-text line through a PrintWriter over the raw output stream,
        // using the platform default charset, flushes it and then sets status 200.
        response.setContentType("text/plain");
        final PrintWriter pw = new PrintWriter(new OutputStreamWriter(response
                .getOutputStream()));

        pw.println(msg);
        pw.flush();
        response.setStatus(HttpServletResponse.SC_OK);
    }

}
