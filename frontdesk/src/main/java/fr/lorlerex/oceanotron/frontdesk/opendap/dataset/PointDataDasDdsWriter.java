/*
 * Sets up DasDdsWriter for point data. After the base constructor returns, it sets the variable
 * prefix to "location.point". It adds all four axes X, Y, Z and T to outerNames and nothing to
 * innerNames. It adds quality-flag names for position, z and t to outerMetaNames. Because these
 * fields are filled only after super returns, the base constructor runs before they hold these
 * values.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PointData DAS/DDS writer
 * PointData = point direct
 * <br/>Amorces :<br/>
 * location.point.XXX<br/>
 * innerNames=empty<br/>
 * outerNames=[X,Y,Z,T]<br/>
 * outerMetaNames=[position_quality_flag,z_quality_flag,t_quality_flag]
 *
 */
public class PointDataDasDdsWriter extends DasDdsWriter {
	private static Log logger = LogFactory.getLog(PointDataDasDdsWriter.class);
	
	/**
	 * 
	 * @param sessionManager
	 * @param dataSetId
	 * @param dataSetType
	 * @throws ManagerException
	 * @throws Exception
	 */
	public PointDataDasDdsWriter(SessionManager sessionManager, String dataSetId, String dataSetType) throws ManagerException, Exception {
		super(sessionManager, dataSetId, dataSetType);

		this.innerPrefix = "location.point";

		
		// Every axis is outer here, so no axis is listed in innerNames.
		this.outerNames.add(SpatioTemporalAxisNames.X);
		this.outerNames.add(SpatioTemporalAxisNames.Y);
		this.outerNames.add(SpatioTemporalAxisNames.Z);
		this.outerNames.add(SpatioTemporalAxisNames.T);
		
		this.outerMetaNames.add("position_quality_flag");
		this.outerMetaNames.add("z_quality_flag");
		this.outerMetaNames.add("t_quality_flag");
	
	}

}
