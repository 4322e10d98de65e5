/*
 * Sets up DasDdsWriter for a time series at a fixed place. The prefix is "location.time_series",
 * with time T as the only inner axis and X, Y and Z as outer axes. It adds position and z quality
 * flags as outer metadata names. All of these are set after the base constructor returns.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;

/**
 * PointSeries DAS/DDS writer
 * 
 * <br/>Amorces :<br/>
 * location.time_series.XXX<br/>
 * inner=T<br/>
 * outer=[X,Y,Z]<br/>
 * metas=[position_quality_flag,z_quality_flag]
 *
 *
 */
public class PointSeriesDasDdsWriter extends DasDdsWriter {

	public PointSeriesDasDdsWriter(SessionManager sessionManager, String dataSetId, String dataSetType) throws ManagerException, Exception {
		super(sessionManager, dataSetId, dataSetType);
		
		this.innerPrefix = "location.time_series";

		
		this.innerNames.add(SpatioTemporalAxisNames.T);
		
		this.outerNames.add(SpatioTemporalAxisNames.X);
		this.outerNames.add(SpatioTemporalAxisNames.Y);
		this.outerNames.add(SpatioTemporalAxisNames.Z);
		
		this.outerMetaNames.add("position_quality_flag");
		this.outerMetaNames.add("z_quality_flag");
		
	
	}

	
}
