/*
 * Builds profile records for a shapefile. Through the base writer's constructor, initType defines
 * a Profile schema of a CRS:84 point and string attributes with a single time column, and the
 * store is created from that schema. addPoint turns each profile feature into one SimpleFeature
 * carrying its location, identifiers, file metadata and time printed in UTC. It then appends the
 * feature to the shared features list that write() later stores.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.writer;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronProfileFeatureVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotoolkit.feature.FeatureTypeBuilder;
import org.geotoolkit.feature.FeatureUtilities;
import org.geotoolkit.referencing.CRS;
import org.geotoolkit.storage.DataStoreException;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.geometry.DirectPosition;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.util.FactoryException;

public class ProfileShapefileWriter extends ShapefileWriter {
	public ProfileShapefileWriter(String shapefilesDir,PublishedDataSet dataSet){
		super(shapefilesDir, dataSet);
	}
	private static Log logger = LogFactory.getLog(ProfileShapefileWriter.class);

	

	@Override
	protected void initType() throws NoSuchAuthorityCodeException, FactoryException {  
		final FeatureTypeBuilder ftb = new FeatureTypeBuilder();
		ftb.setName("Profile");
		ftb.add("the_geom", Point.class,CRS.decode("CRS:84"));
		ftb.add(ATTRIBUTE_ID,java.lang.String.class);
		ftb.add(ATTRIBUTE_PFCODE,java.lang.String.class);
		ftb.add(ATTRIBUTE_PHENO,java.lang.String.class);	    	
		ftb.add(ATTRIBUTE_FILENAME,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEINDEX,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEUPTIME,java.lang.String.class);
		ftb.add(ATTRIBUTE_TIME,java.lang.String.class);
		ftb.add(ATTRIBUTE_PROVIDER,java.lang.String.class);

		type = ftb.buildSimpleFeatureType(); 
	}

	public void addPoint(AbstractFeature oceanotronFeature) throws DataStoreException{
		SimpleFeature f = FeatureUtilities.defaultFeature(type,"001");
		// Only profile features may be passed. This cast runs before the try, so another subclass
		// throws ClassCastException to the caller rather than being logged.
		DirectPosition location = ((OceanotronProfileFeatureVO)oceanotronFeature).getLocation();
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
			// A profile carries one time value instead of a min/max pair. It is formatted with the
			// shared UTC pattern, and any failure here drops the whole feature through the catch
			// below.
			f.setAttribute(ATTRIBUTE_TIME,fmt.print(((OceanotronProfileFeatureVO)oceanotronFeature).getTime()));
			f.setAttribute(ATTRIBUTE_PROVIDER,"LORLEREX");
			features.add(f);
		}catch(Exception e){
			// The feature is logged and skipped rather than added, so the list ends up holding
			// only profiles whose attributes were all set without error.
			logger.error("error creating geometry for profile "+oceanotronFeature.getId()+": "+e.getMessage());
		}
	}
}
