/*
 * Serves one zip per dataset and a plain-text list of datasets over HTTP GET, and builds the zips
 * in background threads. The constructor reads the output directory from JNDI and subscribes to
 * reload-ended events. init and each such event start a CacheShapefileGeneratingThread, which
 * calls the synchronized generateShapefileFrontDeskCache, so two runs never overlap. Each run
 * queries published datasets through the SessionManager and feeds their features into a
 * ShapefileManager chosen by dataset type. The volatile isReloading flag, raised before a run and
 * cleared at its end, makes doGet answer with a wait message in the meantime.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.servlet;

import fr.lorlerex.oceanotron.ServiceLocator;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.events.OceanotronEvent;
import fr.lorlerex.oceanotron.events.OceanotronReloadEndedEvent;
import fr.lorlerex.oceanotron.events.OceanotronReloadEvent;
import fr.lorlerex.oceanotron.frontdesk.shapefile.manager.ShapefileManager;
import fr.lorlerex.oceanotron.log.UsageLogger;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.ocsml.FeatureResponseVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.Status;
import fr.lorlerex.oceanotron.valueObject.query.CriteriaSetVO;
import fr.lorlerex.oceanotron.valueObject.query.QueryVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.bushe.swing.event.EventSubscriber;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ShapefileServlet extends HttpServlet implements EventSubscriber<OceanotronEvent> {

	private static final long serialVersionUID = 1L;

    /** The logger. */
    private static Log logger = LogFactory.getLog(ShapefileServlet.class);
    
    /**
     * Written before and after each dataset entry in the info text; it is always a newline,
     * whatever the platform.
     */
    private String LINE_SEPARATOR = "\n";
    
    /** get info response string
     *  contains available dataset names
     */
    private String getInfoString;

    /**
     * Formats each request's start time for the usage log to millisecond precision. Joda
     * formatters are immutable, so concurrent requests can share this one instance.
     */
    public static final DateTimeFormatter logDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    
    
    /**
     * frontdesk name
     */
    private String frontdeskId = "SHAPEFILE";
    
    /**
     * boolean indicating that the frontdesk is reloading: true while a generation run is waited
     * for or runs, from construction until the first run ends
     */
    protected volatile boolean isReloading = true;

	/**
	 * repository where shape files are stored
	 */
	private String shapefilesDir;
    
    
    // ============================================================================================
    // CONSTRUCTORS
    // ============================================================================================

    /**
     * Instantiates a new frontdesk shapes oceanotron service.
     */
    public ShapefileServlet()
    {
    	super();
    	
    	// Only the end-of-reload event is subscribed here, so generation is triggered once a
    	// reload has finished.
    	EventBus.subscribe(OceanotronReloadEndedEvent.class, this);
    	
    	// Runs before init, so shapefilesDir is set before the first generation thread reads it.
    	// If the lookup fails, it stays null.
    	readConfigParameters();
    }
    
    // ============================================================================================
    // SERVLET CODE
    // ============================================================================================

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
	public void init(ServletConfig config) throws ServletException {

		// Generation runs on its own thread so startup does not wait for it. Until the first run
		// ends, getInfoString has not been assigned and requests get the reloading message.
		Thread t = new Thread(new CacheShapefileGeneratingThread(this, false));
    	// Started with false, so zips left by earlier runs are kept and only missing ones are
    	// built.
    	t.start();
	}
    
    /**
     * Generate the shapefile.
     *
     */
	public synchronized void generateShapefileFrontDeskCache(boolean overrideExistingShapefiles)
    {
        logger.info("Shapefiles generation");
        // Raised again on entry because a run that finished while this one waited for the lock has
        // just cleared the flag.
        isReloading = true;
        
        // Built locally and copied to getInfoString only at the end, so requests never read a
        // half-built list.
        StringBuffer getInfoBuffer = new StringBuffer();
        
        ServiceLocator serviceLocator = ServiceLocator.instance();

        SessionManager sessionManager = serviceLocator.getSessionManager();
                
        getInfoBuffer.append("Shapefiles are available for the following datasets:\n");
        
        // Any exception outside the inner try lands in the outer catch and ends the loop. Later
        // datasets are then neither listed nor generated.
        try 
        {
        	//read the frontdesk definition file
        	DefineFrontDesk shapefileFrontDeskConfig = DataSetManager.getInstance().getFrontDesksDefinition(frontdeskId);
        	
        	// read the list of the published datasets
    		Enumeration<PublishedDataSet> dataSets = shapefileFrontDeskConfig.enumeratePublishedDataSet();

        	//We browse published datasets to get data and create corresponding shape files
        	while (dataSets.hasMoreElements()){
            	PublishedDataSet dataSet = dataSets.nextElement();
            	
    			logger.info("init shapefiles for dataset "+dataSet.getRef());
            	       		
        		// The zip path is shapefilesDir/ref.zip, the same name that doGetShapefile derives
        		// from a request URL. For example, ref argo gives argo.zip.
        		File theFile=new File(shapefilesDir + File.separator + dataSet.getRef() + ".zip");

        		getInfoBuffer.append(LINE_SEPARATOR);
        		// Added before the existence check, so datasets whose zip is reused are still
        		// listed.
        		getInfoBuffer.append(dataSet.getRef() + "(" +dataSet.getType().toString()+")");
        		getInfoBuffer.append(LINE_SEPARATOR);
        		
        		// Without override, an existing zip is kept as it is. Reload runs pass true and
        		// query every dataset again.
        		if (theFile.exists() && overrideExistingShapefiles == false)			
        		{        		
        			logger.info("shapefile for dataset "+dataSet.getRef()+" already exists");
        			
        			continue;
        		}
        		
        		logger.info("creating shapefile for dataset "+dataSet.getRef());

        		
        		// Outside the inner try: an unrecognised dataset type throws to the outer catch,
        		// which stops the whole run at this dataset.
        		ShapefileManager shapefileManager = ShapefileManager.getMgr(shapefilesDir, dataSet);
        		
        		//select appropriate shapefile based on feature type
        		
        		
            	//loop for all oceanotron features
            	
            	try 
            	{
            		//create the query for the dataset
            		sessionManager.init(getQueryVO(dataSet), dataSet.getRef());
            		FeatureResponseVO currentFeatureResponse = null;
            		AbstractFeature currentFeature;
            		// The status is tested after the add, so the feature carried by the COMPLETED
            		// response is still added when it is non-null.
            		do 
            		{
            			currentFeatureResponse = sessionManager.getNextFeatureFromChainProcess();                   
            			currentFeature = currentFeatureResponse.getFeature();
            			// A null feature is only logged; the loop keeps pulling until the status
            			// is COMPLETED.
            			if( currentFeature == null ) {
            				logger.debug("shapefile: feature null");
            			} else {
            				
            				shapefileManager.addGeom(currentFeature);
            			}
            		} while(!Status.COMPLETED.equals(currentFeatureResponse.getStatus()));
            	}
            	catch (Exception e){
					// A failed query or add drops this dataset without writing, and the run moves
					// on to the next one. Its entry is already in the info text.
					logger.error(e.getMessage());
					// the zip of the last complete run stays
					continue;
            	}
            	
            	// Runs only after every feature has been added. A DataStoreException here goes to
            	// the outer catch and ends the run.
            	shapefileManager.write();
            }                      
        }
        catch (Exception e)
        {
        	logger.error(e.getMessage());
        	e.printStackTrace();
        }
        // Also reached after the outer catch, so a failed run still publishes the list built so
        // far and clears isReloading.
        getInfoString = getInfoBuffer.toString();
        isReloading = false;
    }

    /**
     * Leaves the id, value and spatiotemporal criteria lists empty, so nothing is filtered out. It
     * selects only the x and y coordinates, the feature id and the phenomenon list. The x and y
     * criterion names are taken from CodeVO for the dataset type's string form.
     */
    private QueryVO getQueryVO(PublishedDataSet dataset){
        // build the query
        QueryVO queryVO = new QueryVO();
        queryVO.setIdCriteria(new ArrayList<CriteriaSetVO>());
        queryVO.setValuesMeasuresCriteria(new ArrayList<CriteriaSetVO>());
                        
        //ask for all the observations
        List<String> parameterList = new ArrayList<String>();

        //select the ids of the returned attributes
        parameterList.add(CodeVO.spatioTempCode.x.getCriteriaName(dataset.getType().toString()));
        parameterList.add(CodeVO.spatioTempCode.y.getCriteriaName(dataset.getType().toString()));
        parameterList.add("feature.id");
        parameterList.add("feature.phenomenon_list");
        queryVO.setSelectedParametersCriteria(parameterList);

        //spatial criteria  
        List<CriteriaSetVO> spatiotemporalCriteria = new ArrayList<CriteriaSetVO>();
        queryVO.setSpatiotemporalCriteria(spatiotemporalCriteria);

        return queryVO;
    }

    /**
     * 
     * Code to manage "GET" HTTP requests
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    	
        // One record per request. The two handlers return it untouched, and its fields are filled
        // after the response, so requests answered with the reloading message are logged too.
        UsageLogger usageLogger = new UsageLogger();
        
        // getSession() creates a session when none exists. The id is null unless earlier
        // processing stored it under this attribute.
        String userId = (String) request.getSession().getAttribute("edu.yale.its.tp.cas.client.filter.user");
        long start = System.currentTimeMillis();
        String remoteHost = request.getRemoteHost();
        String requestMethod = request.getMethod();
        String requestURL = request.getRequestURL().toString();
        String userAgent = request.getHeader("User-Agent");
        String referrer = request.getHeader("referer");
        long elapsedTime;
        
        // While true, neither the info text nor any zip is read; the client gets a plain-text wait
        // message with status 200.
        if (isReloading){
	        sendMsg(request, response, "Shapefile Frontdesk reloading - please wait");
        }
        else{
        	// Matches a URL that ends at the servlet path, with an optional trailing slash. The
        	// context and servlet paths are inserted into the regex as they are.
        	Pattern patternRoot=Pattern.compile(".*"+request.getContextPath()+request.getServletPath()+"/?");
        	Matcher matcherRoot = patternRoot.matcher(request.getRequestURL().toString());

        	// Matches anything after the servlet path and a slash. A URL ending in that slash
        	// matches both patterns, so the root test must come first: .../app/shp/ returns the
        	// list and .../app/shp/argo returns the zip.
        	Pattern patternDataset=Pattern.compile(".*"+request.getContextPath()+request.getServletPath()+"/.*");
        	Matcher matcherDataset = patternDataset.matcher(request.getRequestURL().toString());
			if (matcherRoot.matches())
			{
				usageLogger = doGetInfo(request, response, usageLogger);
			}
			else if (matcherDataset.matches())
			{
				usageLogger = doGetShapefile(request, response, usageLogger);
			}
        }
        // Elapsed time is stored in whole seconds using integer division, so 1500 ms logs as 1 and
        // anything under 1000 ms logs as 0.
        long end = System.currentTimeMillis();
        
        //convert milliseconds to seconds
        elapsedTime = (end - start)/1000;
        
        usageLogger.setUserID(userId);
        usageLogger.setDate(logDateFormat.print(start));
        usageLogger.setRemote_host(remoteHost);
        usageLogger.setMethod(requestMethod);
        usageLogger.setRequestURL(requestURL);
        // Null when the request has no query string.
        usageLogger.setRequest_parameters(request.getQueryString());
        usageLogger.setElapsedTime(elapsedTime);
        usageLogger.setURLreferrer(referrer);
        usageLogger.setUserAgent(userAgent);
        usageLogger.setFrontdeskID(frontdeskId);
        usageLogger.log();
    }
    
	/**
	 * Maps the URL tail after the servlet path to shapefilesDir/tail.zip. It streams that file as
	 * an attachment, or answers 404 when the file is missing, cannot be opened or resolves outside
	 * the directory.
	 */
	private UsageLogger doGetShapefile(HttpServletRequest request, HttpServletResponse response, UsageLogger usageLogger)
	{
    	Pattern patternRoot=Pattern.compile(".*"+request.getContextPath()+request.getServletPath()+"/?");
    	Matcher matcherRoot = patternRoot.matcher(request.getRequestURL().toString());
		String dataset = matcherRoot.replaceAll("");

		File theFile=new File(shapefilesDir + File.separator + dataset + ".zip");
		
		// The containment test uses canonical paths, so a tail such as ../x that resolves outside
		// the directory gets the same 404 as a missing file.
		if(isInShapefilesDir(theFile) && theFile.exists())
		{
			response.setContentType("application/zip");
			response.addHeader("Content-Disposition","attachment; filename=" + dataset + ".zip");
			// The cast to int means the header is exact only for zips under 2 GiB.
			response.setContentLength((int)theFile.length());
			// try-with-resources closes the file on every path. Bytes are copied one at a time
			// into the response stream.
			try (FileInputStream fileInputStream = new FileInputStream(theFile)) {
				OutputStream responseOutputStream = response.getOutputStream();
				int bytes;
				while ((bytes = fileInputStream.read()) != -1) {
					responseOutputStream.write(bytes);
				}
			} catch (FileNotFoundException e) {
				try {
					// The file can disappear or become unopenable between the exists() check and
					// opening it; that case is also reported as 404.
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "no shapefile found for dataset  "+dataset);
				} catch (IOException e1) {
					// sendError throws once the response is committed, so setting the status is
					// the fallback.
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}	
			} catch (IOException e) {
				// A read or write failure during the copy only sets status 500. Bytes already sent
				// are not taken back.
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			
		}
		else
		{
			try {
				response.sendError(HttpServletResponse.SC_NOT_FOUND, "no shapefile found for dataset  "+dataset);
			} catch (IOException e) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}
		}
		return usageLogger;
	}

	/**
	 * Checks that the given file lies inside the shapefiles directory
	 */
	private boolean isInShapefilesDir(File file)
	{
		try {
			// Canonicalisation resolves . and .. segments and, where the file system allows,
			// symbolic links before the prefix test. The trailing separator does not change the
			// result.
			File baseDir = new File(shapefilesDir + File.separator).getCanonicalFile();
			// Path.startsWith compares whole name elements, so a sibling directory such as shapes2
			// does not count as inside shapes.
			return file.getCanonicalFile().toPath().startsWith(baseDir.toPath());
		} catch (IOException e) {
			// A path that cannot be canonicalised counts as outside, and the caller reports it as
			// 404.
			return false;
		}
	}


	/**
     * return list of available datasets for the distribution
     * @param request
     * @param response
     * @param usageLogger
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public UsageLogger doGetInfo(HttpServletRequest request, HttpServletResponse response, UsageLogger usageLogger) throws IOException, ServletException
    {                          
        // Only reached while isReloading is false, and by then a completed run has assigned
        // getInfoString.
        PrintWriter out = response.getWriter();
        out.print(getInfoString);
        out.close();
        
        return usageLogger;
    }

	/* (non-Javadoc)
	 * @see org.bushe.swing.event.EventSubscriber#onEvent(java.lang.Object)
	 */
	public void onEvent(OceanotronEvent event)
    {
        if( event instanceof OceanotronReloadEvent )
        {
            logger.debug("get OceanotronReloadEvent in Shapefiles servlet");

        	//shapefile generation will happen at the end of reload
        }
        else if( event instanceof OceanotronReloadEndedEvent )
        {
            logger.debug("Reload Shapefiles");
            try
            {
            	// Raised before the thread exists, so requests that arrive before the new run
            	// takes the lock are already held off.
            	isReloading = true;
            	// true overrides existing zips. If a run is in progress, this one waits on its
            	// lock. The run clears isReloading when it ends.
            	Thread t = new Thread(new CacheShapefileGeneratingThread(this, true));
            	t.start();
            }
            catch( Exception oe )
            {
                logger.error("error reloading Shapefiles");
            }
        }
    }

    /**
     * Sends a msg to the client
     */
	public void sendMsg(HttpServletRequest request, HttpServletResponse response, String msg) throws IOException
    {
        // Writes the message as one text/plain line on the raw output stream and flushes it before
        // returning.
        response.setContentType("text/plain");
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
        pw.println(msg);
        pw.flush();
        response.setStatus(HttpServletResponse.SC_OK);
    }
    

	/**
	 * Read configuration parameters from the JNDI environment
	 */
	private void readConfigParameters()
	{		
		try {
			Context initCtx = new InitialContext();        
			Context envCtx = (Context) initCtx.lookup("java:comp/env");

			// Looked up in the component environment under java:comp/env, so shapefiles.dir must
			// be declared as an environment entry of this web application.
			shapefilesDir = (String)envCtx.lookup("shapefiles.dir");
					
			File shapeFileDir = new File(shapefilesDir);
			// On first start, this creates the directory and any missing parent directories.
			if(!shapeFileDir.exists())
			{
				shapeFileDir.mkdirs();
			}
			
			logger.info("shapefile frontdesk directory "+shapefilesDir);
					
		} catch (NamingException e) {
			// On failure shapefilesDir stays null, and construction continues without rethrowing.
			logger.error("error on SHAPEFILE frontdesk initialisation: error reading configuration parameters ");
			e.printStackTrace();
		}
	}
}
