/*
 * Sets up DasDdsWriter for vertical profiles. The prefix is "location.profile", with depth axis Z
 * as the only inner axis and X, Y and T as outer axes. It adds position and t quality flags as
 * outer metadata names. All of these are set after the base constructor returns.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import fr.lorlerex.oceanotron.manager.ManagerException;
import fr.lorlerex.oceanotron.manager.SessionManager;
import fr.lorlerex.oceanotron.valueObject.metadata.SpatioTemporalAxisNames;

/**
 * Profile DAS/DDS writer
 * 
 * <br/>Amorces :<br/>
 * location.profile.XXX<br/>
 * inner=Z<br/>
 * outer=[X,Y,T]<br/>
 * metas=[position_quality_flag,t_quality_flag]
 *
 */
public class ProfileDasDdsWriter extends DasDdsWriter {

	public ProfileDasDdsWriter(SessionManager sessionManager, String dataSetId, String dataSetType) throws ManagerException, Exception {
		super(sessionManager, dataSetId, dataSetType);
		
		this.innerPrefix = "location.profile";
		
		this.innerNames.add(SpatioTemporalAxisNames.Z);
		
		
		this.outerNames.add(SpatioTemporalAxisNames.X);
		this.outerNames.add(SpatioTemporalAxisNames.Y);
		this.outerNames.add(SpatioTemporalAxisNames.T);
		
		this.outerMetaNames.add("position_quality_flag");
		this.outerMetaNames.add("t_quality_flag");
		
		
	
	}

	
	
}
