/*
 * Sets up DasDdsWriter for trajectories, with prefix "location.trajectory" and all four axes X, Y,
 * Z, T as inner names, and overrides two generated sections. getDDSSection2 writes one declaration
 * per axis, followed by Float32 declarations for that axis record's metadata names, and then for
 * those of the "position" record. getDASSection4 writes a matching attribute block with units,
 * long_name and missing_value for each of these variables. Both methods take each axis's name,
 * type, unit and long name from getSpatioTempMap and look up records by the lowercase axis name.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.frontdesk.common.Resources;
import fr.lorlerex.oceanotron.frontdesk.opendap.query.OPeNDAPRequestConvertor;
import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.metadata.DataSetFeatureCollectionMetadataVO;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;
import fr.lorlerex.oceanotron.valueObject.ocsml.RecordMetadataVO;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Trajectory DAS/DDS writer
 * <br/>Amorces :<br/>
 * location.trajectory.XXX<br/>
 * inner=[X,Y,Z,T]<br/>
 * outer=empty<br/>
 * 
 * 
 */

public class TrajectoryDasDdsWriter extends DasDdsWriter {
	private static Log logger = LogFactory.getLog(TrajectoryDasDdsWriter.class);

	/**
	 * 
	 * @param sessionManager
	 * @param dataSetId
	 * @param dataSetType
	 * @throws ManagerException
	 * @throws Exception
	 */
	public TrajectoryDasDdsWriter(SessionManager sessionManager, String dataSetId, String dataSetType)
			throws ManagerException, Exception {
		super(sessionManager, dataSetId, dataSetType);

		this.innerPrefix = "location.trajectory";

		this.innerNames.add(SpatioTemporalAxisNames.X);
		this.innerNames.add(SpatioTemporalAxisNames.Y);
		this.innerNames.add(SpatioTemporalAxisNames.Z);
		this.innerNames.add(SpatioTemporalAxisNames.T);

	}

	@Override
	protected String getDDSSection2(DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		StringBuffer sb = new StringBuffer("");

		// Get metadata from datasetModel of the Manager
		Map<String, RecordMetadataVO> recordMetadatas = dataSetMetadata.getRecordMetadatas();

		// Run through trajectory axis
		for (SpatioTemporalAxisNames axis : this.innerNames) {

			if (logger.isDebugEnabled()) {
				logger.debug("DataSet Model Manager axis : " + axis);
			}

			// Records are keyed by the lowercase axis name, e.g. X is looked up as "x"; with no
			// record, only the axis line is written for that axis.
			RecordMetadataVO metadata = recordMetadatas.get(axis.toString().toLowerCase());
			Map<String, String> spatioTemps = getSpatioTempMap(axis, dataSetMetadata);

			// The axis line is "<type> <name>;", e.g. "Float64 lon;" for type "Float64" and name
			// "lon".
			sb.append(spatioTemps.get("type"));
			sb.append(" ");
			sb.append(spatioTemps.get("name"));
			sb.append(";");
			sb.append(System.getProperty("line.separator"));

			// Run through the metadata of the RecordPrimitive
			if (metadata != null) {
				for (String metaName : metadata.getMetadataNames()) {
					if (logger.isDebugEnabled()) {
						logger.debug("DataSet Model Manager métadonnées : " + metaName);
					}
					// Metadata variables are declared Float32 whatever the axis type is.
					sb.append("Float32 ");

					// use OPeNDAPRequestConvertor to transcode name
					String transName = OPeNDAPRequestConvertor.transcodeSuffixToFD(metaName);
					String fromName = axis.toString().toLowerCase();
					String toName = spatioTemps.get("name");
					// A transcoded name that starts with the lowercase axis name gets that prefix
					// swapped for the axis name: with name "lon", "x_qc" becomes "lon_qc".
					// getDASSection4 renames the same way, so DAS and DDS names match.
					if (transName.startsWith(fromName)) {
						transName = transName.replaceFirst(fromName, toName);
					}
					sb.append(transName);
					sb.append(";");
					sb.append(System.getProperty("line.separator"));
				}
			}
		}
		// Position metadata names are appended after all axes and are not renamed.
		RecordMetadataVO recordmetadata = recordMetadatas.get("position");

		if (recordmetadata != null) {
			for (String metaName : recordmetadata.getMetadataNames()) {
				if (logger.isDebugEnabled()) {
					logger.debug("DataSet Model Manager métadonnées : " + metaName);
				}
				sb.append("Float32 ");
				sb.append(OPeNDAPRequestConvertor.transcodeSuffixToFD(metaName));
				sb.append(";");
				sb.append(System.getProperty("line.separator"));
			}
		}
		return sb.toString();
	}

	@Override
	protected String getDASSection4(DataSetFeatureCollectionMetadataVO dataSetMetadata) {
		StringBuffer sb = new StringBuffer("");

		logger.debug("getDASSection4");

		// Get metadata from datasetModel of the Manager
		Map<String, RecordMetadataVO> recordMetadatas = dataSetMetadata.getRecordMetadatas();

		for (SpatioTemporalAxisNames axis : this.innerNames) {
			RecordMetadataVO metadata = recordMetadatas.get(axis.toString().toLowerCase());
			Map<String, String> spatioTemps = getSpatioTempMap(axis, dataSetMetadata);

			sb.append(this.innerPrefix + ".");
			sb.append(spatioTemps.get("name"));
			sb.append("{");
			sb.append(System.getProperty("line.separator"));
			// units
			sb.append("String units ");
			// An empty unit is written as a quoted single space, "\" \";".
			if (spatioTemps != null && spatioTemps.get("unit").length() != 0) {
				sb.append('"' + spatioTemps.get("unit") + '"' + ";");
			} else {
				sb.append("\" \";");
			}
			sb.append(System.getProperty("line.separator"));
			sb.append("String long_name ");
			sb.append('"' + spatioTemps.get("long_name") + '"' + ";");
			sb.append(System.getProperty("line.separator"));
			// The axis missing_value carries the axis's own type, e.g. "Float64 missing_value
			// NaN;".
			sb.append(spatioTemps.get("type"));
			sb.append(" missing_value NaN;");
			sb.append(System.getProperty("line.separator"));
			sb.append("String axis ");
			// The axis attribute uses the axis's toString as is, not lowercased.
			sb.append('"' + axis.toString() + '"' + ";");
			sb.append(System.getProperty("line.separator"));
			sb.append("}");
			sb.append(System.getProperty("line.separator"));
			
			if (metadata != null) {
				for (String metaName : metadata.getMetadataNames()) {

					// by default no flag transcoding
					String flag = OPeNDAPRequestConvertor.getVOFlagTranscoding(metaName);
					Map<String, String> transValues = null;
					if (flag != null)
						transValues = Resources.parseFlagTranscoding(flag);
					
					sb.append(this.innerPrefix + ".");
					
					// use OPeNDAPRequestConvertor to transcode name
					String transName = OPeNDAPRequestConvertor.transcodeSuffixToFD(metaName);
					String fromName = axis.toString().toLowerCase();
					String toName = spatioTemps.get("name");
					if (transName.startsWith(fromName)) {
						transName = transName.replaceFirst(fromName, toName);
					}
					sb.append(transName);
					sb.append("{");
					sb.append(System.getProperty("line.separator"));
					
					// units
					sb.append("String units ");
					// no transcoding or (no unit for flag transcoder)
					if (transValues == null || "$pheno$".equals(transValues.get("unit"))) {
						// This is the fallback path: the units come from the axis record, and an
						// empty string is written as a quoted space.
						if (metadata != null && metadata.getUnitsOfMeasure().length() != 0)
							sb.append('"' + metadata.getUnitsOfMeasure() + '"' + ";");
						else
							sb.append("\" \";");
					} else {
						if (transValues.get("unit").length() != 0)
							sb.append('"' + transValues.get("unit") + '"' + ";");
						else
							sb.append("\" \";");
					}
					// Without transcoding, or with "$pheno$" as long_name, the long_name written
					// next is the lowercase axis name, e.g. "x", not the metadata name.
					sb.append(System.getProperty("line.separator"));
					
					// long name
					sb.append("String long_name ");
					// no transcoding or (no long_name for flag transcoder)
					if (transValues == null || "$pheno$".equals(transValues.get("long_name")))
						sb.append('"' + axis.toString().toLowerCase() + '"' + ";");
					else 
						sb.append('"' + transValues.get("long_name") + '"' + ";");
					sb.append(System.getProperty("line.separator"));
					
					// Metadata blocks use Float32 for missing_value, which matches their Float32
					// declarations in getDDSSection2.
					sb.append("Float32 missing_value NaN;");
					sb.append(System.getProperty("line.separator"));
					sb.append("}");
					sb.append(System.getProperty("line.separator"));

				}
			}
		}
		// Position blocks follow every axis block; unlike axis metadata, their names are the
		// transcoded names without axis renaming.
		RecordMetadataVO recordmetadata = recordMetadatas.get("position");


		if (recordmetadata != null) {
			if (logger.isDebugEnabled())
				logger.debug("taille de la map position : " + recordmetadata.getMetadataNames().size());

			for (String metaName : recordmetadata.getMetadataNames()) {
				if (logger.isDebugEnabled())
					logger.debug("DataSet Model Manager métadonnées position: " + metaName);

				String flag = OPeNDAPRequestConvertor.getVOFlagTranscoding(metaName);
				Map<String, String> transValues = null;
				if (flag != null)
					transValues = Resources.parseFlagTranscoding(flag);

				String transName = OPeNDAPRequestConvertor.transcodeSuffixToFD(metaName);
				sb.append(this.innerPrefix + ".");
				sb.append(transName);
				sb.append("{");
				sb.append(System.getProperty("line.separator"));

				sb.append("String units ");
				// no transcoding or (no unit for flag transcoder)
				if (transValues == null || "$pheno$".equals(transValues.get("unit"))) {
					// Without usable transcoding, the units of the position record are used, and
					// an empty unit gives a quoted space.
					if (recordmetadata != null && recordmetadata.getUnitsOfMeasure().length() != 0)
						sb.append('"' + recordmetadata.getUnitsOfMeasure() + '"' + ";");
					else
						sb.append("\" \";");
				} else {
					if (transValues.get("unit").length() != 0)
						sb.append('"' + transValues.get("unit") + '"' + ";");
					else
						sb.append("\" \";");
				}
				// The fallback long_name for position metadata is the transcoded name itself, not
				// an axis name.
				sb.append(System.getProperty("line.separator"));

				sb.append("String long_name ");
				// no transcoding or (no long_name for flag transcoder)
				if (transValues == null || "$pheno$".equals(transValues.get("long_name")))
					sb.append('"' + transName + '"' + ";");
				else
					sb.append('"' + transValues.get("long_name") + '"' + ";");
				sb.append(System.getProperty("line.separator"));

				sb.append("Float32 missing_value NaN;");
				sb.append(System.getProperty("line.separator"));
				
				sb.append("}");
				sb.append(System.getProperty("line.separator"));

			}
		}

		logger.debug("getDASSection4 fin");

		return sb.toString();
	}

}
