/*
 * Collects trajectory features into a shapefile. The constructor creates a
 * TrajectoryShapefileWriter for the given directory and dataset, and addGeom passes each feature
 * to that writer's addLinestring.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.manager;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.frontdesk.shapefile.writer.TrajectoryShapefileWriter;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.geotoolkit.storage.DataStoreException;

public class TrajectoryShapefileManager extends ShapefileManager {

    public TrajectoryShapefileManager (String shapefilesDir, PublishedDataSet dataSet) {		
		writer = new TrajectoryShapefileWriter(shapefilesDir, dataSet);
	}

	/**
	 * The cast relies on writer still holding the object this constructor created.
	 */
	public void addGeom(AbstractFeature feature) throws DataStoreException {
		((TrajectoryShapefileWriter)writer).addLinestring(feature);		
	}
}
