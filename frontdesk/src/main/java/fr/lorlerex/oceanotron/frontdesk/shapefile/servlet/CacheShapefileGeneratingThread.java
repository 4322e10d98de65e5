/*
 * Lets the servlet's cache generation run on a separate thread. run makes a single call to
 * generateShapefileFrontDeskCache with the flag given at construction; true rebuilds zips that
 * already exist.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.servlet;

/**
 * Thread that generates the shapefiles cache for all datasets
 */
public class CacheShapefileGeneratingThread implements Runnable 
{
	ShapefileServlet servlet = null;
	boolean overrideExistingShapefiles = false;

	public CacheShapefileGeneratingThread(ShapefileServlet servlet, boolean overrideExistingShapefiles)
	{
		this.servlet = servlet;
		this.overrideExistingShapefiles = overrideExistingShapefiles;
	}

	public void run() 
	{
		servlet.generateShapefileFrontDeskCache(overrideExistingShapefiles);	
	}


}
