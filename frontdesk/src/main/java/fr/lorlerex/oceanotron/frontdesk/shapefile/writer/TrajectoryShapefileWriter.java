/*
 * Builds trajectory records for a shapefile. The base constructor runs initType, which defines a
 * schema whose geometry is a CRS:84 line string, and then creates the store from it. addLinestring
 * joins each trajectory's recorded positions, in record order, into one line. It fills the
 * identifier, metadata and time-range attributes and appends the feature to the shared list that
 * write() stores later. A feature that fails during attribute filling is logged and left out.
 */
package fr.lorlerex.oceanotron.frontdesk.shapefile.writer;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;

import fr.lorlerex.oceanotron.dataset.PublishedDataSet;
import fr.lorlerex.oceanotron.util.LonLatPositionImpl;
import fr.lorlerex.oceanotron.valueObject.csml.AbstractFeature;
import fr.lorlerex.oceanotron.valueObject.ocsml.MeasureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.OceanotronTrajectoryFeatureVO;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordVO;
import fr.lorlerex.oceanotron.valueObject.utils.CodeVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotoolkit.feature.FeatureTypeBuilder;
import org.geotoolkit.feature.FeatureUtilities;
import org.geotoolkit.referencing.CRS;
import org.joda.time.DateTime;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.util.FactoryException;

public class TrajectoryShapefileWriter extends ShapefileWriter{

	public TrajectoryShapefileWriter(String shapefilesDir,PublishedDataSet dataSet) {
		super(shapefilesDir,dataSet);
	}
	private static Log logger = LogFactory.getLog(TrajectoryShapefileWriter.class);

	

	@Override
	protected void initType() throws NoSuchAuthorityCodeException, FactoryException {  
		final FeatureTypeBuilder ftb = new FeatureTypeBuilder();
		// The name given here becomes type.getName(), which both createSchema and write() pass to
		// the store.
		ftb.setName("Profile");
		ftb.add("the_geom", LineString.class,CRS.decode("CRS:84"));
		ftb.add(ATTRIBUTE_ID,java.lang.String.class);
		ftb.add(ATTRIBUTE_PFCODE,java.lang.String.class);
		ftb.add(ATTRIBUTE_PHENO,java.lang.String.class);	    	
		ftb.add(ATTRIBUTE_FILENAME,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEINDEX,java.lang.String.class);
		ftb.add(ATTRIBUTE_FILEUPTIME,java.lang.String.class);
		ftb.add(ATTRIBUTE_TIMEMIN,java.lang.String.class);
		ftb.add(ATTRIBUTE_TIMEMAX,java.lang.String.class);
		ftb.add(ATTRIBUTE_PROVIDER,java.lang.String.class);

		type = ftb.buildSimpleFeatureType(); 
	}


	public void addLinestring(AbstractFeature oceanotronFeature){
		SimpleFeature f = FeatureUtilities.defaultFeature(type,"001");
		RecordVO records = ((OceanotronTrajectoryFeatureVO)oceanotronFeature).getLocationValues();
		// The array is sized to the measure count and filled in iteration order, so the vertices
		// follow the order the record lists them. For example, three measures give a three-vertex
		// line.
		Coordinate[] coords = new Coordinate[records.getMeasureVOs().size()];
		int i = 0;
		for(MeasureVO measure: records.getMeasureVOs()){
			// Each measure value must be a LonLatPositionImpl. This loop runs before the try, so a
			// failed cast reaches the caller instead of being logged.
			LonLatPositionImpl location = (LonLatPositionImpl)measure.getValue();
			coords[i] = new Coordinate(location.getLongitude(),location.getLatitude());
			i++;
		}
		try{
			// JTS rejects a line string of exactly one point. A single-position trajectory
			// therefore throws here and is logged and dropped by the catch below, while zero
			// positions give an empty line.
			f.setAttribute("the_geom", new GeometryFactory().createLineString(coords));
			f.setAttribute(ATTRIBUTE_ID,oceanotronFeature.getId());
			f.setAttribute(ATTRIBUTE_PFCODE,oceanotronFeature.getPlatformCode());
			f.setAttribute(ATTRIBUTE_PHENO,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.available_phenomenons.name()));
			f.setAttribute(ATTRIBUTE_FILENAME,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.filename.name()));
			f.setAttribute(ATTRIBUTE_FILEINDEX,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.fileindex.name()));
			f.setAttribute(ATTRIBUTE_FILEUPTIME,oceanotronFeature.getOptionalMetadataMap().get(CodeVO.featureMetadata.date_update.name()));
			String tmin = oceanotronFeature.getOptionalMetadataMap().get("t.valid_min");
			String tmax = oceanotronFeature.getOptionalMetadataMap().get("t.valid_max");

			// There is no raw-string fallback here, unlike the point-series writer. A null or
			// non-numeric bound sends control to the outer catch, and the feature is not added.
			f.setAttribute(ATTRIBUTE_TIMEMIN,fmt.print(new DateTime(Long.parseLong(tmin))));
			f.setAttribute(ATTRIBUTE_TIMEMAX,fmt.print(new DateTime(Long.parseLong(tmax))));

			f.setAttribute(ATTRIBUTE_PROVIDER,"LORLEREX");
			features.add(f);
		}catch(Exception e){
			logger.error("error creating geometry for trajectory "+oceanotronFeature.getId()+": "+e.getMessage());
		}
	}
	



}
