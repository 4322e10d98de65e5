/*
 * Builds point-series records for a shapefile. The base writer's constructor calls initType first,
 * which stores a Pointseries schema of a CRS:84 point plus string attributes in the shared type
 * field. The constructor then creates the store from that schema. addPoint turns each point-series
 * feature into one SimpleFeature and appends it to the shared features list, which write() later
 * hands to the store in one call. The time bounds come from the t.valid_min and t.valid_max
 * metadata.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.writer;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronPointSeriesFeatureVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotoolkit.feature.FeatureTypeBuilder;
import org.geotoolkit.feature.FeatureUtilities;
import org.geotoolkit.referencing.CRS;
import org.geotoolkit.storage.DataStoreException;
import org.joda.time.DateTime;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.geometry.DirectPosition;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.util.FactoryException;

public class PointseriesShapefileWriter extends ShapefileWriter {
	public PointseriesShapefileWriter(String shapefilesDir,PublishedDataSet dataSet){
		super(shapefilesDir, dataSet);

	}
	private static Log logger = LogFactory.getLog(PointseriesShapefileWriter.class);

	
	@Override
	protected void initType() throws NoSuchAuthorityCodeException, FactoryException {  
		final FeatureTypeBuilder ftb = new FeatureTypeBuilder();
		ftb.setName("Pointseries");
		// CRS:84 orders axes as longitude then latitude, which matches reading pos[0] as longitude
		// and pos[1] as latitude in addPoint.
		ftb.add("the_geom", Point.class,CRS.decode("CRS:84"));
		ftb.add(ATTRIBUTE_ID,java.lang.String.class);
		ftb.add(ATTRIBUTE_PFCODE,java.lang.String.class);
		ftb.add(ATTRIBUTE_PHENO,java.lang.String.class);	    	
		ftb.add(ATTRIBUTE_FILENAME,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEINDEX,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEUPTIME,java.lang.String.class);
		ftb.add(ATTRIBUTE_TIMEMIN,java.lang.String.class);
		ftb.add(ATTRIBUTE_TIMEMAX,java.lang.String.class);
		ftb.add(ATTRIBUTE_PROVIDER,java.lang.String.class);

		// This must be set here, because the base init() reads type for createSchema right after
		// this method returns.
		type = ftb.buildSimpleFeatureType(); 
	}

	public void addPoint(AbstractFeature oceanotronFeature) throws DataStoreException{
		// Starts from a feature filled with the schema's defaults, so any attribute not set below
		// keeps its default value.
		SimpleFeature f = FeatureUtilities.defaultFeature(type,"001");
		// The cast means only point-series features may be passed. It sits outside the try, so a
		// wrong subclass throws ClassCastException to the caller instead of being logged.
		DirectPosition location = ((OceanotronPointSeriesFeatureVO)oceanotronFeature).getLocation();
		double[] pos = location.getCoordinate();
		Double lon = pos[0];
		Double lat = pos[1];
		try{
			f.setAttribute("the_geom", new GeometryFactory().createPoint(new Coordinate(lon,lat)));
			f.setAttribute(ATTRIBUTE_ID,oceanotronFeature.getId());
			f.setAttribute(ATTRIBUTE_PFCODE,oceanotronFeature.getPlatformCode());
			f.setAttribute(ATTRIBUTE_PHENO,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.available_phenomenons.name()));
			f.setAttribute(ATTRIBUTE_FILENAME,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.filename.name()));
			f.setAttribute(ATTRIBUTE_FILEINDEX,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.fileindex.name()));
			f.setAttribute(ATTRIBUTE_FILEUPTIME,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.date_update.name()));
			String tmin = oceanotronFeature.getOptionalMetadataMap().get("t.valid_min");
			String tmax = oceanotronFeature.getOptionalMetadataMap().get("t.valid_max");

			try{
				// Metadata given as epoch milliseconds is printed in UTC with fmt. For example,
				// "1500" becomes 1970-01-01T00:00:01.50Z.
				f.setAttribute(ATTRIBUTE_TIMEMIN,fmt.print(new DateTime(Long.parseLong(tmin))));
				f.setAttribute(ATTRIBUTE_TIMEMAX,fmt.print(new DateTime(Long.parseLong(tmax))));
			}catch(Exception e){
				//date was not a long, no time conversion required
				f.setAttribute(ATTRIBUTE_TIMEMIN,tmin);
				f.setAttribute(ATTRIBUTE_TIMEMAX,tmax);
			}
			f.setAttribute(ATTRIBUTE_PROVIDER,"LORLEREX");
			features.add(f);
		}catch(Exception e){
			// Any failure while filling attributes is logged and the feature is left out of the
			// list, so the remaining features can still be added.
			logger.error("error creating geometry for pointseries "+oceanotronFeature.getId()+": "+e.getMessage());
		}
	}
}
