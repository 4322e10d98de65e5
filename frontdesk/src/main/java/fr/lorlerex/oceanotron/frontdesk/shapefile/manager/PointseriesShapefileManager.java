/*
 * Collects point-series features into a shapefile. The constructor creates a
 * PointseriesShapefileWriter for the given directory and dataset, and addGeom hands each feature
 * to that writer's addPoint.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.manager;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.frontdesk.shapefile.writer.PointseriesShapefileWriter;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;

import org.geotoolkit.storage.DataStoreException;

public class PointseriesShapefileManager extends ShapefileManager {

    public PointseriesShapefileManager (String shapefilesDir, PublishedDataSet dataSet) {		
		writer = new PointseriesShapefileWriter(shapefilesDir, dataSet);
	}

	/**
	 * The cast relies on writer still holding the object this constructor created.
	 */
	public void addGeom(AbstractFeature feature) throws DataStoreException {
		((PointseriesShapefileWriter)writer).addPoint(feature);		
	}
}
