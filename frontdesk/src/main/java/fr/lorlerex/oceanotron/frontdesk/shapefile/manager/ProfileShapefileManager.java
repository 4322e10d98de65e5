/*
 * Collects profile features into a shapefile. The constructor creates a ProfileShapefileWriter for
 * the given directory and dataset, and addGeom passes each feature to that writer's addPoint.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.manager;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.frontdesk.shapefile.writer.ProfileShapefileWriter;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.geotoolkit.storage.DataStoreException;

public class ProfileShapefileManager extends ShapefileManager {

    public ProfileShapefileManager (String shapefilesDir, PublishedDataSet dataSet) {		
		writer = new ProfileShapefileWriter(shapefilesDir, dataSet);
	}

	/**
	 * The cast relies on writer still holding the object this constructor created.
	 */
	public void addGeom(AbstractFeature feature) throws DataStoreException {
		((ProfileShapefileWriter)writer).addPoint(feature);		
	}
}
