/*
 * Serves two plain-text HTTP endpoints for the frontdesk definition "DUMMY": one describes every
 * published dataset, the other dumps the features that match a query. init reads the frontdesk
 * definition and the metadata of each dataset once, then builds the static info text and two
 * static lookup maps (standard name to short name, dataset to feature type). doGetData and
 * parseGetDataRequest read those maps to check the request and build a QueryVO. It then pulls
 * features one at a time from the SessionManager chain, prints them with the dump method for the
 * dataset's feature type, and appends the dataset and subsetted metadata. onEvent reruns init when
 * a reload event arrives, and doGet fills and writes one UsageLogger record per request.
 */
package fr.lorlerex.oceanotron.frontdesk.dummy;

import fr.lorlerex.oceanotron.ServiceLocator;
import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.dataset.types.FeatureType;
import fr.lorlerex.oceanotron.events.OceanotronReloadEvent;
import fr.lorlerex.oceanotron.log.UsageLogger;
import fr.lorlerex.oceanotron.manager.DataSetManager;
import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.util.LonLatPositionConverter;
import fr.lorlerex.oceanotron.util.LonLatPositionImpl;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.csml.Phenomenon;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.metadata.ParameterRangeVO;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;
import fr.lorlerex.oceanotron.valueObject.metadata.SubsettedFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.FeatureResponseVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.MeasureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointSeriesFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronProfileFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronTrajectoryFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordMetadataVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.Status;
import fr.lorlerex.oceanotron.valueObject.query.CriteriaSetVO;
import fr.lorlerex.oceanotron.valueObject.query.Operator;
import fr.lorlerex.oceanotron.valueObject.query.QueryVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Dummy front desk: getInfo describes the published datasets, getData dumps as plain text the
 * features matching the request (500 at most by default) followed by the dataset metadata.
 * 
 */
public class DummyServlet extends HttpServlet implements EventSubscriber {

   private static Log logger = LogFactory.getLog(DummyServlet.class);

   /**
    * frontdesk ID used to look up this frontdesk's definition
    */
   private String frontdeskId = "DUMMY";

   /**
    * text returned by getInfo requests, built in init
    */
   private static String getInfoString;

   /**
    * a map of this servlet, standardName in keys, shortName in values
    */
   private static Map<String, String> standardName2shortName;

   /**
    * a map of this servlet, dataset in keys, feature type in values
    */
   private static Map<String, String> dataset2featureType;



   /**
    * a boolean stating if it is reloading
    */
   protected boolean isReloading;

   /**
    * Starts with a newline and then a rule line, so each dataset header in the info text sits
    * between two rules.
    */
   private String LINE_SEPARATOR = "\n"
         + "_________________________________________________________________________\n";

   /**
    * Formats millisecond timestamps for the usage log date and for the trace line printed at the
    * end of doGet. It is static and shared by all instances.
    */
   public static final  DateTimeFormatter logDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

   /**
    * a map to store parameters for each datasetRef
    */
   protected static Map<String, List<String>> dataset2parameters;



   /**
    * constructor
    */
   public DummyServlet() {

      // Registers this instance on the EventBus during construction, before init runs, so every
      // later OceanotronReloadEvent reaches onEvent and rebuilds the info text and maps.
      EventBus.subscribe(OceanotronReloadEvent.class, this);

   }


   /**
    * init this servlet
    * 
    * - config servlet - build the info text describing the published datasets
    * 
    * @param config a ServletConfig
    */
   @Override
   public void init(ServletConfig config) throws ServletException {

      // Stores the config so that getServletConfig returns it; onEvent relies on this when it
      // calls init again with that same config.
      super.init(config);

      // filled aside, so requests served meanwhile keep reading the maps of the last init
      Map<String, String> standardName2shortName = new HashMap<String, String>();
      Map<String, String> dataset2featureType = new HashMap<String, String>();

      // Collects the whole info text; it is published to getInfoString only after the dataset loop
      // has ended.
      StringBuffer getInfoBuffer = new StringBuffer();

      ServiceLocator serviceLocator = ServiceLocator.instance();
      SessionManager sessionManager = serviceLocator.getSessionManager();


      // Written even when the frontdesk definition cannot be loaded, so a failed init still
      // publishes this header line as the info text.
      getInfoBuffer.append("Dataset list is :\n");
      // Only ManagerException from the metadata call is handled per dataset. Any other exception
      // jumps to the outer catch and ends the loop, so datasets enumerated later are missing from
      // the text and from both maps, but whatever was gathered up to that point is still published
      // below.
      try {
         // load front desk definition
         DefineFrontDesk dummyFrontDeskConfig = DataSetManager.getInstance().getFrontDesksDefinition(
               frontdeskId);

         // get enumeration of all datasets linked with this frontdesk
         Enumeration<PublishedDataSet> dataSets = dummyFrontDeskConfig.enumeratePublishedDataSet();

         // interate over datasets
         while (dataSets.hasMoreElements()) {
            // Reset on every pass so that metadata from the previous dataset cannot carry over.
            DataSetFeatureCollectionMetadataVO dataSetMetadata = null;
            PublishedDataSet dataSet = dataSets.nextElement();

            // print dataset name
            getInfoBuffer.append(LINE_SEPARATOR);
            // The header shows the dataset reference and the toString of its type. That same
            // string is the value doGetData later compares against the FeatureType constants.
            getInfoBuffer.append("Dataset reference: " + dataSet.getRef() + "\n" + " Dataset type: "
                  + dataSet.getType().toString());
            getInfoBuffer.append(LINE_SEPARATOR);

            // Recorded before the metadata is fetched, so a dataset whose metadata fails below is
            // still accepted by getData. It just has no lines beyond its header in the info text.
            dataset2featureType.put(dataSet.getRef(), dataSet.getType().toString());

            // retrieve dataset metadata; a dataset whose metadata fails is described no further
            try {
               dataSetMetadata = sessionManager.getDataSetFeaturesCollectionMetadatas(dataSet.getRef());
            } catch (ManagerException e) {
               logger.warn(e);
               continue;
            }

            // print featuresNumber
            getInfoBuffer.append("\n" + "Features number: " + dataSetMetadata.getNumberOfFeatures()
                  + "\n");

            // Keyed by standard name; the oceanic range and record metadata lookups below use the
            // same keys.
            Map<String, Phenomenon> phenomenonMap = dataSetMetadata.getPhenomenonsAsMap();

            getInfoBuffer.append("\n" + " PHENOMENONS: " + "\n");

            // map the standardName of each phenomenon to its shortName
            for (Map.Entry<String, Phenomenon> phenomenonEntry : phenomenonMap.entrySet()) {
               // Merges the phenomena of every dataset into one shared map. If two datasets use
               // the same standard name, the short name from the dataset enumerated last is the
               // one kept.
               standardName2shortName.put(phenomenonEntry.getKey(), phenomenonEntry.getValue()
                     .getShortName());
            }

            // for oceanic parameters extract all parameter ranges
            Map<String, ParameterRangeVO> oceanicRanges = dataSetMetadata.getOceanicParameterRanges();
            Map<String, RecordMetadataVO> recordMetadataMap = dataSetMetadata.getRecordMetadatas();
            // One block is printed per oceanic parameter that has a range. A phenomenon without a
            // range is still put in the name map above but is not printed here.
            for (String standardName : oceanicRanges.keySet()) {

               // get phenomenon
               Phenomenon pheno = phenomenonMap.get(standardName);
               getInfoBuffer.append("    " + "shortName:\t" + pheno.getShortName() + "\n");
               getInfoBuffer.append("    " + "standardName:\t" + pheno.getStandardName() + "\n");

               // get range
               getInfoBuffer.append("    " + "range min value "
                     + oceanicRanges.get(standardName).getMinValue() + "\n");
               getInfoBuffer.append("    " + "range max value "
                     + oceanicRanges.get(standardName).getMaxValue() + "\n");

               // Record metadata is looked up under the same standard name as the range.
               RecordMetadataVO metadata = recordMetadataMap.get(standardName);
               // A missing entry logs an error and skips only the names, unit and blank line for
               // this parameter. The shortName, standardName and range lines are already written,
               // and the loop moves on to the next parameter.
               if (metadata == null) {
                  logger.error("RecordMetadataVO is null " + dataSet.getRef());
                  continue;
               }
               getInfoBuffer.append("    " + "metadata names : " + metadata.getMetadataNames()
                     + "\n");
               getInfoBuffer.append("    " + "unit: " + metadata.getUnitsOfMeasure() + "\n");

               getInfoBuffer.append("\n");
            }
            getInfoBuffer.append("\n");

            // for geographic ranges of the dataset
            getInfoBuffer.append("\n" + " SPATIO TEMPORAL AXIS RANGES: " + "\n");

            // Each axis range is read from this map by enum constant. The loop below walks every
            // constant of SpatioTemporalAxisNames in declaration order, not only the keys present
            // in the map.
            Map<SpatioTemporalAxisNames, ParameterRangeVO> spatioTempRanges = dataSetMetadata
                  .getSpatioTemporalParameterRanges();
            for (SpatioTemporalAxisNames axis : SpatioTemporalAxisNames.values()) {
               // Min and max are held as Object because the T axis carries DateTime values while X
               // is cast to Double below.
               Object min = spatioTempRanges.get(axis).getMinValue();
               Object max = spatioTempRanges.get(axis).getMaxValue();

               // A time bound is printed as its epoch milliseconds, then " -- ", then its ISO
               // text. If the value cannot be read as a DateTime, the exception is swallowed and
               // NaN is printed in its place.
               if (axis == SpatioTemporalAxisNames.T) {
                  try {
                     min = ((DateTime) min).getMillis() + " -- "
                           + ((DateTime) min).toDateTimeISO();
                  } catch (Exception e) {
                     min = Double.NaN;
                  }
                  try {
                     max = ((DateTime) max).getMillis() + " -- "
                           + ((DateTime) max).toDateTimeISO();
                  } catch (Exception e) {
                     max = Double.NaN;
                  }
               }
               // Longitude bounds are printed after conversion by
               // LonLatPositionConverter.convertTo360, not as stored. The Y, Z and T bounds keep
               // their stored form, apart from the DateTime handling above.
               if (axis == SpatioTemporalAxisNames.X) {
                  min = LonLatPositionConverter.convertTo360((Double) min);
                  max = LonLatPositionConverter.convertTo360((Double) max);
               }
               getInfoBuffer.append(axis.name() + " : min: " + min + ", " + "max: " + max + "\n");
            }

         }

      } catch (Exception e) {
         // Failures here are only logged; execution falls through to the assignments below so the
         // servlet still starts.
         if (logger.isWarnEnabled())
            logger.warn(e);
      }
      // The three static fields are replaced one after another at the end, including after a
      // partial run. Until then, requests keep using the text and maps from the previous init.
      getInfoString = getInfoBuffer.toString();
      DummyServlet.standardName2shortName = standardName2shortName;
      DummyServlet.dataset2featureType = dataset2featureType;

   }


   /*
    * (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
    * javax.servlet.http.HttpServletResponse)
    */
   public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,
         ServletException {

      // The full request URL is logged at info level on every call.
      logger.info(request.getRequestURL().toString());

      // A fresh record is created for each request. It is passed through the handler, which may
      // add the dataset, query and preparation time, and it is filled and logged below.
      UsageLogger usageLogger = new UsageLogger();


      // The user comes from a session attribute, so calling getSession() here creates a session if
      // the request has none. A missing attribute becomes "anonymous" further down.
      String userId = (String) request.getSession().getAttribute("edu.yale.its.tp.cas.client.filter.user");
      // Start time of the whole request; it feeds both the usage date and the elapsed time.
      long start = System.currentTimeMillis();
      String remoteHost = request.getRemoteHost();
      String requestMethod = request.getMethod();
      String requestURL = request.getRequestURL().toString();
      String userAgent = request.getHeader("User-Agent");
      String referrer = request.getHeader("referer");

      // Checked before the URL routing, so no request reaches getInfo or getData while onEvent is
      // rebuilding. The usage record is still logged for the wait message.
      if (isReloading) {
         sendMsg(request, response, "Dummy Frontdesk reloading - please wait");
      }

      // wce_LorlerexFrontDesk/getData?dataset
      // =STATION_TIME_SERIES_TEMP_GREAT_MELBOURNE&limit=100

      else if (request.getRequestURL().toString().endsWith("/getInfo")) {
         // The "/getInfo" suffix is tested before the "/getData" substring, so a URL such as
         // ".../getData/getInfo" is served as info. Any other URL also falls back to the info
         // text.
         usageLogger = doGetInfo(request, response, usageLogger);
      } else if (request.getRequestURL().toString().contains("/getData")) {
         usageLogger = doGetData(request, response, usageLogger);
      } else {
         usageLogger = doGetInfo(request, response, usageLogger);
      }

      // Applied after the handler has run and before the usage record is filled.
      if (userId == null) { userId = "anonymous"; }


      long end = System.currentTimeMillis();
      // Whole seconds, truncated: 1999 ms of handling gives 1, and anything under 1000 ms gives 0.
      long elapsedTime = (end - start) / 1000;


      usageLogger.setUserID(userId);
      // The usage date is the request's start time, not its end time.
      usageLogger.setDate(logDateFormat.print(start));
      usageLogger.setRemote_host(remoteHost);
      usageLogger.setMethod(requestMethod);
      usageLogger.setRequestURL(requestURL);
      // getQueryString returns null when the URL has no query part, so the parameters field may be
      // null.
      usageLogger.setRequest_parameters(request.getQueryString());
      usageLogger.setElapsedTime(elapsedTime);
      usageLogger.setURLreferrer(referrer);
      usageLogger.setUserAgent(userAgent);
      usageLogger.setFrontdeskID(frontdeskId);
      usageLogger.log();
      // Trace line written to standard output, outside the commons-logging logger, after every
      // request.
      System.out.println(logDateFormat.print(System.currentTimeMillis())+"; end doGet; " + this);

   }


   /**
    * send a message to response
    * 
    * @param request
    * @param response
    * 
    * @throws IOException
    */
   public void sendMsg(HttpServletRequest request, HttpServletResponse response, String msg)
         throws IOException {

      // define response output type
      response.setContentType("text/plain");

      // get writer
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));

      // create
      pw.println(msg);

      // The writer wraps the response stream without being closed, so this flush is what sends the
      // message to the client. OutputStreamWriter encodes with the platform default charset, and
      // the content type names no charset.
      pw.flush();

      response.setStatus(HttpServletResponse.SC_OK);
   }


   /**
    * handle get info request
    * 
    * @param request
    * @param response
    * 
    * @throws IOException
    * @throws ServletException
    */
   public UsageLogger doGetInfo(HttpServletRequest request, HttpServletResponse response, UsageLogger usageLogger)
         throws IOException, ServletException {

      // The same three fixed messages are written on every info request, one at each log level.
      logger.debug("debug message");
      logger.info("info message");
      logger.warn("warn message");

      // Sends the cached text as built by the last init; no content type is set here. The usage
      // record is returned unchanged.
      PrintWriter out = response.getWriter();
      out.print(getInfoString);
      out.close();
      return usageLogger;
   }


   /**
    * handle get data request
    * 
    * @param request
    * @param response
    * 
    * @throws IOException
    * @throws ServletException
    */
   public UsageLogger doGetData(HttpServletRequest request, HttpServletResponse response, UsageLogger usageLogger)
         throws IOException, ServletException {
      // Times only this handler; the value is stored in the usage record as preparation time in
      // whole seconds.
      long start = System.currentTimeMillis();
      String featureType = null;
      QueryVO queryVO = null;
      // The charset is set before getWriter is called, so the writer encodes in UTF-8.
      response.setContentType("text/plain;charset=UTF-8");

      PrintWriter out = response.getWriter();


      int limit = 500; // Maximum number of features, overridden by the optional limit parameter

      // retrieve parameters
      String dataset = request.getParameter("dataset");
      // reject datasets with no known FeatureType; with no dataset the usage help follows
      if(dataset != null && null == dataset2featureType.get(dataset)){
         // Returns before the writer is closed and before the usage record gets its dataset or
         // preparation time.
         out.println("dataset " + dataset + " unknown");
         return usageLogger;
      }

      // An empty "limit=" keeps the default of 500. A value such as "abc" prints an error and ends
      // the request.
      String limitParam = request.getParameter("limit");
      if(limitParam != null && !limitParam.isEmpty()) {
         try {
            // Zero or negative values are accepted. The do-while below always fetches at least
            // once, so limit=0 still prints one feature: after the first pass ++nFeature is 1,
            // which is not < 0.
            limit =  Integer.valueOf(limitParam);
         } catch (NumberFormatException e) {
            out.println("limit " + limitParam + " is not an integer");
            return usageLogger;
         }
         out.println("limit (number max of features to be displayed) is : " + limit);
      } else {
         out.println("limit (number max of features to be displayed) is default value: " + limit);
         out.println("use &limit=n to set limit value to n");

      }

      // Optional comma-separated list of feature ids, sent to the query as id criteria.
      String id = request.getParameter("location._id");
      String parameter = request.getParameter("parameter");
      String lon_min = request.getParameter("lon_min");
      String lon_max = request.getParameter("lon_max");
      String lat_min = request.getParameter("lat_min");
      String lat_max = request.getParameter("lat_max");
      String depth_min = request.getParameter("depth_min");
      String depth_max = request.getParameter("depth_max");
      String time_min = request.getParameter("time_min");
      String time_max = request.getParameter("time_max");

      // Without a dataset, no query is built and only the parameter help is printed.
      if (dataset != null) {


         out.println("Request criteria are :");
         out.println("\tdataset : request dataset :" + dataset);
         out.println("\tparameter : requested parameter or phenomonon :" + parameter);
         out.println("\tlon_min : minimum longitude of the features (on -180, 180 range): " + lon_min);
         out.println("\tlon_max : maximum longitude of the features (on -180, 180 range): " + lon_max);
         out.println("\tlat_min : minimum latitude of the features: " + lat_min);
         out.println("\tlat_max : maximum latitude of the features: " + lat_max);
         out.println("\tdepth_min : minimum depth of the features: " + depth_min);
         out.println("\tdepth_max : maximum depth of the features: " + depth_max);
         out.println("\ttime_min : minimum time of the features: " + time_min);
         out.println("   time_max : maximum time of the features: " + time_max);


         ServiceLocator serviceLocator = ServiceLocator.instance();
         SessionManager sessionManager = serviceLocator.getSessionManager();

         ArrayList<String> idList = new ArrayList<String>();
         if (id != null) {
            // "A12,B7" gives the list [A12, B7]. String.split drops trailing empty pieces, so
            // "A12," gives only [A12], while "A12,,B7" keeps an empty id between the two.
            String[] idSplit = id.split(",");
            for (String oneId : idSplit) {
               idList.add(oneId);
            }
         }
         // A null result means at least one bound failed to parse, or building the criteria threw.
         queryVO = parseGetDataRequest(sessionManager, dataset, idList, parameter, lon_min, lon_max, lat_min,
               lat_max, depth_min, depth_max, time_min, time_max);
         if (queryVO == null) {
            // This message and the early return also skip the data, the metadata and the end
            // marker.
            out.println("lon_min, lon_max, lat_min, lat_max, depth_min, depth_max, time_min and time_max must be numbers");
            return usageLogger;
         }

         try {

            out.println("Data is :");

            // count the dumped features, not more than limit
            int nFeature = 0; // features count
            // Cannot be null here, because an unknown dataset has already been rejected above.
            featureType = dataset2featureType.get(dataset); // get the FeatureType
            // in function of dataset

            FeatureResponseVO currentFeatureResponse;
            // Must come before the first getNextFeatureFromChainProcess call; the session is set
            // up for this query and dataset.
            sessionManager.init(queryVO, dataset);
            // Each pass fetches one response. A COMPLETED status marks the end and its feature is
            // not printed. With limit 3 and five matches, features 0, 1 and 2 are printed and the
            // loop stops when ++nFeature reaches 3. With two matches, 0 and 1 are printed and the
            // third call returns COMPLETED.
            do {
               // retrieve next feature of response document
               currentFeatureResponse = sessionManager.getNextFeatureFromChainProcess();

               AbstractFeature currentFeature = currentFeatureResponse.getFeature();
               if (!Status.COMPLETED.equals(currentFeatureResponse.getStatus())) {
                  // Features are numbered from 0, and the header line is printed even when the
                  // type matches none of the branches below.
                  out.println("Feature no " + nFeature + "_________________________");


                  // The feature type string recorded at init is compared with each FeatureType
                  // constant's toString. The feature is cast to the matching value-object class,
                  // so the dataset type and the class of the returned feature must agree.
                  if (featureType.compareTo(FeatureType.TRAJECTORY.toString()) == 0) {

                     dumpTrajectoryFeature((OceanotronTrajectoryFeatureVO) currentFeature, out);

                  } else if (featureType.compareTo(FeatureType.POINTSERIES.toString()) == 0) {

                     dumpPointSeriesFeature((OceanotronPointSeriesFeatureVO) currentFeature, out);

                  } else if (featureType.compareTo(FeatureType.PROFILE.toString()) == 0) {

                     dumpProfileFeature((OceanotronProfileFeatureVO) currentFeature, out);

                  } else if (featureType.compareTo(FeatureType.POINT.toString()) == 0) {
                     dumpPointFeature((OceanotronPointFeatureVO) currentFeature, out);
                  }

                  }
            } while (++nFeature < limit && !Status.COMPLETED.equals(currentFeatureResponse.getStatus()));

         } catch (Exception e) {
             // An exception from the query or a dump ends the feature loop. Its message is written
             // into the response, and the metadata section below is still attempted.
             if (logger.isWarnEnabled())
                logger.warn(e);
             out.println("Server exception: " + e);
          }

         try {


            out.println("################################\n"
                  + "DATASET METADATA (DataSetFeatureCollectionMetadataVO) \n"
                  + "################################");

            // The dataset-level metadata is fetched again by reference, so it reflects the whole
            // dataset, not the subset that the query selected.
            DataSetFeatureCollectionMetadataVO datasetFeaturesCollectionMetadata = sessionManager.getDataSetFeaturesCollectionMetadatas(dataset);

            out.println("   dataset name : " + datasetFeaturesCollectionMetadata.getDataSetName());
            out.println("   quality protocol: " + datasetFeaturesCollectionMetadata.getQualityProtocol());
            out.println("   external documentation : "
                  + datasetFeaturesCollectionMetadata.getExternalDocumentation());
            out.println("   thesaurus : " + datasetFeaturesCollectionMetadata.getThesaurus());
            out.println("   feature type: " + datasetFeaturesCollectionMetadata.getFeatureType());
            out.println("   number of features: "
                  + datasetFeaturesCollectionMetadata.getNumberOfFeatures());
            out.println("   class: " + datasetFeaturesCollectionMetadata.getValueClass());


            out.println("   oceanic parameters ranges ");
            Map<String, ParameterRangeVO> mapOceanicRanges = datasetFeaturesCollectionMetadata.getOceanicParameterRanges();
            // A null map prints "null" instead of failing; the phenomenon map, feature metadata
            // and axis range map further down are used without such a check.
            if (mapOceanicRanges != null) {
               for (String key : datasetFeaturesCollectionMetadata.getOceanicParameterRanges().keySet()) {
                  ParameterRangeVO range = datasetFeaturesCollectionMetadata.getOceanicParameterRanges().get(
                        key);
                  out.println("      " + key + " : " + range.getMinValue() + "/"
                        + range.getMaxValue());
               }
            } else {
               out.println("      null");
            }

            Map<String, Phenomenon> dataSetPhenoMap = datasetFeaturesCollectionMetadata.getPhenomenonsAsMap();
            out.println("   " + "datasetFeaturesCollectionMetadata.getPhenomenonsAsMap()");
            for (String ph : dataSetPhenoMap.keySet()) {
               Phenomenon pheno = dataSetPhenoMap.get(ph);
               out.println("      " + pheno.getShortName() + " / " + pheno.getStandardName());
            }

            // A null platform list is printed as the literal text "null" after the label.
            List<String> pfList = datasetFeaturesCollectionMetadata.getPlatforms();
            if (pfList != null) {
               out.println("   platforms in dataset :");
               for (String pf : pfList) {
                  out.println("      " + pf);
               }
            } else {
               out.println("   platforms in dataset :" + null);
            }



            out.println("   optional metadata:");
            if (datasetFeaturesCollectionMetadata.getOptionalMetadataMap() != null) {
               for (String key : datasetFeaturesCollectionMetadata.getOptionalMetadataMap().keySet()) {
                  out.println("      " + key + " : "
                        + datasetFeaturesCollectionMetadata.getOptionalMetadataMap().get(key));
               }
            } else {
               out.println("      null");
            }

            out.println("   feature metadata");

            for (String metadata : datasetFeaturesCollectionMetadata.getFeatureMetadatas()) {
               out.println("      " + metadata);
            }

            out.println("   records metadata");
            Map<String, RecordMetadataVO> recordMetadata = datasetFeaturesCollectionMetadata.getRecordMetadatas();
            if (recordMetadata != null) {
               for (String key : recordMetadata.keySet()) {
                  RecordMetadataVO rc = recordMetadata.get(key);
                  out.println("      " + key + " : " + rc.getMetadataNames());
                  out.println("      " + key + " : " + rc.getUnitsOfMeasure());
               }
            } else {
               out.println("      null");
            }

            out.println("   SpatioTemporalParameterCRSs:\n"
                  + datasetFeaturesCollectionMetadata.getSpatioTemporalParameterCRSs());

            out.println("   SpatioTemporalParameterRanges:");
            Map<SpatioTemporalAxisNames, ParameterRangeVO> sptRanges = datasetFeaturesCollectionMetadata.getSpatioTemporalParameterRanges();
            // Unlike the info text, this prints only the axes that are keys in the map, with raw
            // values: no DateTime formatting and no longitude conversion.
            for (SpatioTemporalAxisNames key : sptRanges.keySet()) {
               ParameterRangeVO value = sptRanges.get(key);
               out.println("      " + key + " : " + value.getMinValue() + " / " + value.getMaxValue());
            }



            out.println("################################\n"
                  + "SUBSETTED DATASET METADATA (SubsettedFeatureCollectionMetadataVO) \n"
                  + "################################");

            // Takes no arguments; it is read after sessionManager.init and the feature loop have
            // run for this request.
            SubsettedFeatureCollectionMetadataVO subsettedFeaturesCollectionMetadata = sessionManager.getSubsettedFeaturesCollectionMetadatas();

            out.println("   dataset name : " + subsettedFeaturesCollectionMetadata.getDataSetName());
            out.println("   quality protocol: "
                  + subsettedFeaturesCollectionMetadata.getQualityProtocol());
            out.println("   external documentation : "
                  + subsettedFeaturesCollectionMetadata.getExternalDocumentation());
            out.println("   thesaurus : " + subsettedFeaturesCollectionMetadata.getThesaurus());
            out.println("   feature type: " + subsettedFeaturesCollectionMetadata.getFeatureType());
            out.println("   number of features: "
                  + subsettedFeaturesCollectionMetadata.getNumberOfFeatures());
            out.println("   class: " + subsettedFeaturesCollectionMetadata.getClass());

            // Paging counters of the subset, printed after the same general fields as the dataset
            // block.
            out.println("   number of features in page: "
                  + subsettedFeaturesCollectionMetadata.getNumberOfFeaturesInPage());
            out.println("   number of features in subsetted collection: "
                  + subsettedFeaturesCollectionMetadata.getNumberOfFeatures());
            out.println("   first feature Id in page: "
                  + subsettedFeaturesCollectionMetadata.getFirstFeaturetIdInPage());

            out.println("   oceanic parameters ranges ");
            mapOceanicRanges = subsettedFeaturesCollectionMetadata.getOceanicParameterRanges();
            if (mapOceanicRanges != null) {

               for (String key : mapOceanicRanges.keySet()) {
                  ParameterRangeVO range = mapOceanicRanges.get(key);
                  out.println("      " + key + " : " + range.getMinValue() + "/"
                        + range.getMaxValue());
               }
            } else {
               out.println("      null");
            }

            out.println("   " + "subsettedFeaturesCollectionMetadata.getPhenomenonsAsMap()");
            Map<String, Phenomenon> subDatasetPhenoMap = subsettedFeaturesCollectionMetadata.getPhenomenonsAsMap();
            for (String ph : subDatasetPhenoMap.keySet()) {
               Phenomenon pheno = subDatasetPhenoMap.get(ph);
               out.println("      " + pheno.getShortName() + " / " + pheno.getStandardName());
            }

            out.println("   optional metadata:");
            // This optional map is iterated without a null check, unlike the one in the dataset
            // block.
            for (String key : subsettedFeaturesCollectionMetadata.getOptionalMetadataMap().keySet()) {
               out.println("      " + key + " : "
                     + subsettedFeaturesCollectionMetadata.getOptionalMetadataMap().get(key));
            }

            out.println("      SpatioTemporalParameterCRSs:\n"
                  + subsettedFeaturesCollectionMetadata.getSpatioTemporalParameterCRSs());

            out.println("      SpatioTemporalParameterRanges:");
            sptRanges = subsettedFeaturesCollectionMetadata.getSpatioTemporalParameterRanges();
            for (SpatioTemporalAxisNames key : sptRanges.keySet()) {
               ParameterRangeVO value = sptRanges.get(key);
               out.println("      " + key + " : " + value.getMinValue() + " / " + value.getMaxValue());
            }




         } catch (ManagerException e) {
            // Both catch branches do the same thing: they print the stack trace to standard error
            // and write the message into the response. The end marker below follows either way.
            e.printStackTrace();
            out.println("Server exception: " + e);
         } catch (Exception e) {
            e.printStackTrace();
            out.println("Server exception: " + e);
         }

         // Printed for every request that names a known dataset and has parseable bounds, whether
         // or not the data or metadata step failed.
         out.println("<End result>");


      } else {
         // The help lists only dataset, parameter and the longitude and latitude bounds, although
         // depth, time, location._id and limit are also read.
         out.println("Request is not valid, the following parameters must be defined :");
         out.println("\tdataset : request dataset :");
         out.println("\tparameter : requested parameter or phenomonon :");
         out.println("\tlon_min : minimum longitude of the features (on -180, 180 range) ");
         out.println("\tlon_max : maximum longitude of the features (on -180, 180 range) ");
         out.println("\tlat_min : minimum latitude of the features");
         out.println("\tlat_max : maximum latitude of the features");
      }
      // Closing the writer ends the response body. The early-return paths above skip this.
      out.close();
      long end = System.currentTimeMillis();
      // Whole seconds, truncated as in doGet.
      long elapsedTime = (end - start) / 1000;
      usageLogger.setDataset(dataset);
      usageLogger.setPreparation_time(elapsedTime);
      // Null when no dataset was given, because the query is only built inside the dataset branch.
      usageLogger.setQueryVO(queryVO);
      return usageLogger;
   }

   /**
    * @param sessionManager
    * @param dataset
    * @param idList
    * @param parameter
    * @param lon_min
    * @param lon_max
    * @param lat_min
    * @param lat_max
    * @param depth_min
    * @param depth_max
    * @param time_min
    * @param time_max
    * @return QueryVO queryVO, null when a bound is not a number
    */
   private QueryVO parseGetDataRequest(SessionManager sessionManager, String dataset,
         ArrayList<String> idList, String parameter, String lon_min, String lon_max, String lat_min,
         String lat_max, String depth_min, String depth_max, String time_min, String time_max){

      // Every criterion goes into this QueryVO. The id list is set as given, even when it is
      // empty, and the measure-value criteria are always an empty list.
      QueryVO queryVO = new QueryVO();
      // Decides which criteria names the x, y, z and t codes produce for this kind of feature.
      String featureType = dataset2featureType.get(dataset); // get the FeatureType
      // in function of dataset
      // test id
      queryVO.setIdCriteria(idList);
      // test global parameter
      queryVO.setValuesMeasuresCriteria(new ArrayList<>());
      List<String> parameterList = new ArrayList<String>();
      // Each comma-separated standard name becomes a record path through the map built in init.
      // For example, if "sea_water_temperature" has short name "TEMP", the path is
      // "feature.record.TEMP.value".
      if (parameter != null){
         for (String param : parameter.split(",")) {


            logger.info("parameter asked: " + param + " -> shortname= "
                  + standardName2shortName.get(param));
            parameterList.add("feature.record." + standardName2shortName.get(param) + ".value");
         }
      }
      // Longitude, latitude and the feature id are always selected, after any requested
      // parameters, even when no parameter is given.
      parameterList.add(CodeVO.spatioTempCode.x.getCriteriaName(featureType));
      parameterList.add(CodeVO.spatioTempCode.y.getCriteriaName(featureType));
      parameterList.add(CodeVO.getFeatureCoreAttributeCriteriaName("id"));
      queryVO.setSelectedParametersCriteria(parameterList);

      // Only the bounds present in the request are added, so an absent bound leaves that side of
      // the axis open.
      List<CriteriaSetVO> spatiotemporalCriteria = new ArrayList<CriteriaSetVO>();
      CriteriaSetVO lonMinCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO lonMaxCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO latMinCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO latMaxCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO depthMinCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO depthMaxCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO timeMinCriteriaSetVO = new CriteriaSetVO();
      CriteriaSetVO timeMaxCriteriaSetVO = new CriteriaSetVO();
      // Any exception from here on, including the criteria-name lookups, makes the method return
      // null instead of a partial query.
      try {
         lonMinCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.x.getCriteriaName(featureType));
         lonMaxCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.x.getCriteriaName(featureType));
         latMinCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.y.getCriteriaName(featureType));
         latMaxCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.y.getCriteriaName(featureType));

         depthMinCriteriaSetVO
         .setCriteriaName(CodeVO.spatioTempCode.z.getCriteriaName(featureType));
         depthMaxCriteriaSetVO
         .setCriteriaName(CodeVO.spatioTempCode.z.getCriteriaName(featureType));
         timeMinCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.t.getCriteriaName(featureType));
         timeMaxCriteriaSetVO.setCriteriaName(CodeVO.spatioTempCode.t.getCriteriaName(featureType));
         // Bounds are inclusive: lon_min=-10 and lon_max=20 give x >= -10.0 and x <= 20.0. Each
         // bound becomes its own criterion on the same axis name.
         if (lon_min != null) {
            lonMinCriteriaSetVO.setOperator(Operator.GREATER_EQUAL);
            // Double.parseDouble throws NumberFormatException on text such as "abc" or an empty
            // value like "lon_min=", which takes the catch path below.
            lonMinCriteriaSetVO.setValue(Double.parseDouble(lon_min));
            spatiotemporalCriteria.add(lonMinCriteriaSetVO);
         }
         if (lon_max != null) {
            lonMaxCriteriaSetVO.setOperator(Operator.LESS_EQUAL);
            lonMaxCriteriaSetVO.setValue(Double.parseDouble(lon_max));
            spatiotemporalCriteria.add(lonMaxCriteriaSetVO);
         }
         if (lat_min != null) {
            latMinCriteriaSetVO.setOperator(Operator.GREATER_EQUAL);
            latMinCriteriaSetVO.setValue(Double.parseDouble(lat_min));
            spatiotemporalCriteria.add(latMinCriteriaSetVO);
         }
         if (lat_max != null) {
            latMaxCriteriaSetVO.setOperator(Operator.LESS_EQUAL);
            latMaxCriteriaSetVO.setValue(Double.parseDouble(lat_max));
            spatiotemporalCriteria.add(latMaxCriteriaSetVO);
         }
         if (depth_min != null) {
            depthMinCriteriaSetVO.setOperator(Operator.GREATER_EQUAL);
            depthMinCriteriaSetVO.setValue(Double.parseDouble(depth_min));
            spatiotemporalCriteria.add(depthMinCriteriaSetVO);
         }
         if (depth_max != null) {
            depthMaxCriteriaSetVO.setOperator(Operator.LESS_EQUAL);
            depthMaxCriteriaSetVO.setValue(Double.parseDouble(depth_max));
            spatiotemporalCriteria.add(depthMaxCriteriaSetVO);
         }
         // Time bounds go through the same Double.parseDouble, so they must be sent as numbers,
         // not as date text.
         if (time_min != null) {
            timeMinCriteriaSetVO.setOperator(Operator.GREATER_EQUAL);
            timeMinCriteriaSetVO.setValue(Double.parseDouble(time_min));
            spatiotemporalCriteria.add(timeMinCriteriaSetVO);
         }
         if (time_max != null) {
            timeMaxCriteriaSetVO.setOperator(Operator.LESS_EQUAL);
            timeMaxCriteriaSetVO.setValue(Double.parseDouble(time_max));
            spatiotemporalCriteria.add(timeMaxCriteriaSetVO);
         }
      } catch (Exception e) {
         if (logger.isWarnEnabled())
            logger.warn(e);
         // Null is the signal doGetData checks for to print its message that the bounds must be
         // numbers.
         return null;
      }
      // Set only when every present bound has parsed.
      queryVO.setSpatiotemporalCriteria(spatiotemporalCriteria);
      return queryVO;
   }

   /**
    * @param currentFeature
    * @param out
    */
   private void dumpAbstractFeature(AbstractFeature currentFeature, PrintWriter out) {
      // The common header printed first by all four type-specific dump methods.
      out.println("id: " + currentFeature.getId());
      out.println("platform code: " + currentFeature.getPlatformCode());
      out.println("name: " + currentFeature.getName());
      out.println("description: " + currentFeature.getDescription());
      out.println("class: " + currentFeature.getValueClass());

      out.println("optional metadata: ___________________________________");
      // A null optional map is printed as "null" rather than skipped.
      Map<String, String> metadataMap = currentFeature.getOptionalMetadataMap();
      if (metadataMap != null) {
         for (String key : metadataMap.keySet()) {
            out.println("      " + key + " / " + metadataMap.get(key));
         }
      } else {
         out.println("      null");
      }


      out.println("______________________________________________________");

      Map<String, Phenomenon> phenomenonMap = currentFeature.getPhenomenonsAsMap();
      out.println("phenomenons: ");
      for (String stdName : phenomenonMap.keySet()) {
         // The unit is looked up per standard name on the feature itself, not from the dataset
         // metadata.
         out.println("   " + stdName + " unit :" + currentFeature.getUnitOfMeasure(stdName));
      }

      out.println("______________________________________________________");
   }

   /**
    * dump a PointSeriesFeature to the writer
    * 
    * @param currentFeature
    * @param out
    */
   private void dumpPointSeriesFeature(OceanotronPointSeriesFeatureVO currentFeature, PrintWriter out) {

      dumpAbstractFeature(currentFeature, out);
      out.println("TimeCoordinateReferenceSystem: " + currentFeature.getTimeCoordinateReferenceSystem());

      // Only the first two components of the position are printed, on the coordinates line below.
      double[] coordinates = currentFeature.getLocation().getDirectPosition().getCoordinate();

      out.println("location: " + currentFeature.getLocation());
      out.println("coordinates: " + String.valueOf(coordinates[0]) + ", " + String.valueOf(coordinates[1]));
      out.println("z: " + currentFeature.getZ().toString());

      // With no time values, only the header, location and z lines are printed for this feature.
      if (currentFeature.getTimeValues() != null) {

         //////// To display the time/phenomenons values ////
         Map<String, Phenomenon> phenomenonMap = currentFeature.getPhenomenonsAsMap();

         // create and init iterators
         Iterator<MeasureVO> timeIterator = currentFeature.getTimeValues().getMeasureVOs()
         .iterator();
         out.print("time, ");

         // A raw array is used because Java cannot create an array of a generic type; each element
         // is cast back to MeasureVO when read.
         @SuppressWarnings("rawtypes")
         Iterator[] measureIterators = new Iterator[phenomenonMap.size()];
         int i = 0;
         // The header names and the iterators are produced in the same pass over the entry set, so
         // column i of the header matches iterator i in the rows.
         for (Map.Entry<String, Phenomenon> phenomenonEntry : phenomenonMap.entrySet()) {
            measureIterators[i] = currentFeature.getMeasures(phenomenonEntry.getKey())
                  .getMeasureVOs().iterator();
            out.print(phenomenonEntry.getKey() + ", ");

            i++;
         }
         out.println();

         // loop
         while (timeIterator.hasNext()) {
            out.print(timeIterator.next().getValue().toString() + ", ");

            for (i = 0; i < phenomenonMap.size(); i++) {
               out.print(((MeasureVO) measureIterators[i].next()).getValue().toString() + ", ");
            }
            out.println();
         }
      }
   }

   /**
    * dump a ProfileFeature to the writer
    * 
    * @param currentFeature
    * @param out
    */
   private void dumpProfileFeature(OceanotronProfileFeatureVO currentFeature, PrintWriter out) {

      dumpAbstractFeature(currentFeature, out);
      out.println("location: " + currentFeature.getLocation());
      double[] coordinates = currentFeature.getLocation().getDirectPosition().getCoordinate();

      out.println("coordinates: " + String.valueOf(coordinates[0]) + ", " + String.valueOf(coordinates[1]));
      // Printed like the info text's time bounds: epoch milliseconds, then " -- ", then the ISO
      // form.
      out.println("date: " + currentFeature.getTime().getMillis() + " -- "
            + currentFeature.getTime().toDateTimeISO());
      out.println("ZCoordinateReferenceSystem: " + currentFeature.getZCoordinateReferenceSystem());

      // With no z values, only the header lines are printed for this profile.
      if (currentFeature.getZValues() != null) {

         //////// To display the Z/phenomenons values ////
         Map<String, Phenomenon> phenomenonMap = currentFeature.getPhenomenonsAsMap();

         // create and init iterators
         Iterator<MeasureVO> zIterator = currentFeature.getZValues().getMeasureVOs().iterator();
         out.print("z, ");

         @SuppressWarnings("rawtypes")
         Iterator[] measureIterators = new Iterator[phenomenonMap.size()];
         int i = 0;
         // Same column alignment as in the point series dump: header order and iterator index come
         // from a single pass.
         for (Map.Entry<String, Phenomenon> phenomenonEntry : phenomenonMap.entrySet()) {
            measureIterators[i] = currentFeature.getMeasures(phenomenonEntry.getKey())
                  .getMeasureVOs().iterator();
            out.print(phenomenonEntry.getKey() + ", ");

            i++;
         }
         out.println();

         // loop
         while (zIterator.hasNext()) {
            out.print(zIterator.next().getValue().toString() + ", ");

            for (i = 0; i < phenomenonMap.size(); i++) {
               out.print(((MeasureVO) measureIterators[i].next()).getValue().toString() + ", ");
            }
            out.println();
         }
      }
   }

   /**
    * dump a TrajectoryFeature to the writer
    * 
    * @param currentFeature
    * @param out
    */
   private void dumpTrajectoryFeature(OceanotronTrajectoryFeatureVO currentFeature, PrintWriter out) {

      dumpAbstractFeature(currentFeature, out);
      out.println("TimeCoordinateReferenceSystem: " + currentFeature.getTimeCoordinateReferenceSystem());

      out.println("ZCoordinateReferenceSystem: " + currentFeature.getZCoordinateReferenceSystem());

      // Only the time list is checked for null; the z and location lists are read whenever time
      // values exist.
      if (currentFeature.getTimeValues() != null) {

         //////// To display the time/phenomenons values ////
         Map<String, Phenomenon> phenomenonMap = currentFeature.getPhenomenonsAsMap();

         // create and init iterators
         Iterator<MeasureVO> timeIterator = currentFeature.getTimeValues().getMeasureVOs()
         .iterator();
         // The time, z and location iterators are advanced together, one step per row, so the
         // three lists are expected to have the same length.
         Iterator<MeasureVO> zIterator = currentFeature.getZValues().getMeasureVOs().iterator();

         Iterator<MeasureVO> locationIterator = currentFeature.getLocationValues().getMeasureVOs()
         .iterator();

         out.print("time, z, lon, lat, ");

         @SuppressWarnings("rawtypes")
         Iterator[] measureIterators = new Iterator[phenomenonMap.size()];
         int i = 0;
         for (Map.Entry<String, Phenomenon> phenomenonEntry : phenomenonMap.entrySet()) {
            measureIterators[i] = currentFeature.getMeasures(phenomenonEntry.getKey())
                  .getMeasureVOs().iterator();
            out.print(phenomenonEntry.getKey() + ", ");

            i++;
         }
         out.println();

         // loop
         while (timeIterator.hasNext()) {
            out.print(timeIterator.next().getValue().toString() + ", ");
            out.print(zIterator.next().getValue().toString() + ", ");
            // Each location value must be a LonLatPositionImpl; longitude and latitude come after
            // time and z, matching the header order.
            LonLatPositionImpl loc = (LonLatPositionImpl) locationIterator.next().getValue();
            out.print(loc.getLongitude() + ", ");
            out.print(loc.getLatitude() + ", ");

            for (i = 0; i < phenomenonMap.size(); i++) {
               out.print(((MeasureVO) measureIterators[i].next()).getValue().toString() + ", ");
            }
            out.println();
         }
      }


   }

   /**
    * dump a PointFeature to the writer
    * 
    * @param currentFeature
    * @param out
    */
   private void dumpPointFeature(OceanotronPointFeatureVO currentFeature, PrintWriter out) {

      dumpAbstractFeature(currentFeature, out);
      out.println("location: " + currentFeature.getLocation());
      double[] coordinates = currentFeature.getLocation().getDirectPosition().getCoordinate();

      out.println("coordinates: " + String.valueOf(coordinates[0]) + ", " + String.valueOf(coordinates[1]));
      out.println("z: " + currentFeature.getZ().toString());
      out.println("date: " + currentFeature.getTime().getMillis() + " -- "
            + currentFeature.getTime().toDateTimeISO());

      //////// To display the phenomenons values of the point ////
      Map<String, Phenomenon> phenomenonMap = currentFeature.getPhenomenonsAsMap();
      // The header and value loops walk the same key set of one map, so each value is printed
      // under its name.
      for (String stdName : phenomenonMap.keySet()) {
         out.print(stdName + ", ");
      }
      out.println();
      for (String stdName : phenomenonMap.keySet()) {
         // A point carries one value per phenomenon, so only the first measure of each list is
         // printed.
         out.print(currentFeature.getMeasures(stdName).getMeasureVOs().get(0).getValue().toString() + ", ");
      }
      out.println();
   }
   
   
   /*
    * (non-Javadoc)
    * @see
    * org.bushe.swing.event.EventSubscriber#onEvent(java.lang.Object)
    */
   public void onEvent(Object event) {
      // Sets isReloading so that doGet answers with the wait message while init rebuilds the info
      // text and maps. Every event this subscriber receives triggers a rebuild.
      try {
         isReloading = true;
         // Reuses the config stored by the first init; init calls super.init with it again.
         init(this.getServletConfig());
      } catch (ServletException e) {
         e.printStackTrace();
      } finally {
         // Cleared in finally, so a failed rebuild does not leave the servlet stuck answering with
         // the reloading message.
         isReloading = false;
      }
   }

}
