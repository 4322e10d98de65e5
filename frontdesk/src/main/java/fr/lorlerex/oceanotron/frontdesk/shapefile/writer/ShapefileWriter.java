package fr.lorlerex.oceanotron.frontdesk.shapefile.writer;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.frontdesk.FrontDeskException;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotoolkit.data.shapefile.ShapefileDataStore;
import org.geotoolkit.storage.DataStoreException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.util.FactoryException;

/**
 * Base for the writers. The subclass builds the feature type, and this class creates the .shp
 * store named after the dataset ref. Features are collected in memory and written in one call.
 */
public abstract  class ShapefileWriter{
	private static Log logger = LogFactory.getLog(ShapefileWriter.class);
	protected SimpleFeatureType TYPE;
	protected ShapefileDataStore store;
	protected List<Feature> features;
	protected SimpleFeatureType type;

	protected String ATTRIBUTE_ID = "id";
	protected String ATTRIBUTE_PFCODE = "pfcode";
	protected String ATTRIBUTE_PHENO = "pheno";
	protected String ATTRIBUTE_FILENAME = "filename";
	protected String ATTRIBUTE_FILEINDEX = "fileindex";
	protected String ATTRIBUTE_FILEUPTIME = "fileupTime";
	protected String ATTRIBUTE_TIME = "time";
	protected String ATTRIBUTE_TIMEMIN = "timeMin";
	protected String ATTRIBUTE_TIMEMAX = "timeMax";
	protected String ATTRIBUTE_PROVIDER = "provider";
	
	
	private String shapefilesDir;
	private PublishedDataSet dataSet;

	/**
	 * initType runs from this constructor, before subclass fields are initialised. It may rely on
	 * the ATTRIBUTE_ names, which are assigned before this body runs. A FactoryException, or a
	 * store that cannot be created, is logged and thrown as a FrontDeskException.
	 */
	public ShapefileWriter(String shapefilesDir,PublishedDataSet dataSet){
		this.shapefilesDir = shapefilesDir;
		this.dataSet = dataSet;
		try {
			initType();
		} catch (FactoryException e) {
			logger.error(e.getMessage());
			throw new FrontDeskException(e);
		}
		init();
	}

	protected abstract void initType() throws NoSuchAuthorityCodeException, FactoryException;
	private void init(){
		// For example, directory "/out" and ref "ds1" give "/out/ds1.shp" on a system using "/".
		String outputfilePath=shapefilesDir+File.separator+dataSet.getRef()+".shp";
		try {
			store = new ShapefileDataStore(new File(outputfilePath).toURI().toURL());
			store.createSchema(type.getName(),type);
			// The list exists only once the schema was created.
			features = new ArrayList<Feature>();
		} catch (DataStoreException e) {
			logger.error(e.getMessage());
			throw new FrontDeskException(e);
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
			throw new FrontDeskException(e);
		}

	}
	
	/**
	 * The 'Z' is a literal, so times are printed in UTC, and seconds keep two fraction digits.
	 */
	protected static final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SS'Z'").withZoneUTC();


	/**
	 * Writes every collected feature at once, so it must follow all add calls.
	 */
	public void write() throws DataStoreException{
		store.addFeatures(type.getName(),features);		
	}

	/**
	 * run() is called directly, so packing finishes in this thread before zip returns.
	 */
	public void zip(){
		ZIPPacker zip = new ZIPPacker(shapefilesDir,dataSet.getRef());
		zip.run();
	}
	
	
}
