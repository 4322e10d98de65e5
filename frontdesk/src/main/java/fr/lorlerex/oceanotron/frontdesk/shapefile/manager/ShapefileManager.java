/*
 * Picks and drives a shapefile writer for one dataset according to its feature type. getMgr is the
 * entry point: it maps profile, point-series and trajectory datasets to the matching subclass,
 * whose constructor stores its own writer in the shared writer field. Callers pass features to
 * addGeom one at a time and then call write once, which writes the shapefile and zips it.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.manager;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.dataset.types.FeatureType;
import fr.lorlerex.oceanotron.frontdesk.FrontDeskException;
import fr.lorlerex.oceanotron.frontdesk.shapefile.writer.ShapefileWriter;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotoolkit.storage.DataStoreException;

public abstract class ShapefileManager{

    /** The logger. */
    private static Log logger = LogFactory.getLog(ShapefileManager.class);

	/**
	 * Assigned only in subclass constructors; each subclass casts it back to its own writer type
	 * inside addGeom.
	 */
	protected ShapefileWriter writer;
	
	public abstract void addGeom(AbstractFeature feature) throws DataStoreException;
	
    public void write() throws DataStoreException{
    	try {
			// Writing comes before zipping, so the zip is built from finished files; a failure in
			// either step is logged and rethrown unchanged.
			writer.write();
			writer.zip();
		} catch (DataStoreException e) {
			logger.error("error writing shapefile");
			throw e;
		}
    }
	
    public static ShapefileManager getMgr(String shapefilesDir, PublishedDataSet dataSet) {
    	
    	if (dataSet.getType()==FeatureType.PROFILE){
    		return new ProfileShapefileManager(shapefilesDir, dataSet);
    	}
    	else if (dataSet.getType()==FeatureType.POINTSERIES){
    		return new PointseriesShapefileManager(shapefilesDir, dataSet);
    	}
    	else if (dataSet.getType()==FeatureType.TRAJECTORY){
    		return new TrajectoryShapefileManager(shapefilesDir, dataSet);
    	}
    	else{
			logger.error("unrecognized dataset type");
    		// Thrown from a method with no throws clause, so FrontDeskException is unchecked;
    		// types other than the three above end here.
    		throw new FrontDeskException("unrecognized dataset type");
    	}
    }
}
