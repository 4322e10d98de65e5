package fr.lorlerex.oceanotron.frontdesk.common;

import fr.lorlerex.oceanotron.valueObject.query.QueryVO;

/**
 * 
 * The RequestConvertor should be implemented by frontdesks' requests, to give
 * them the ability to build the requete internal representation that will
 * query the underlying dataSet
 * 
 */
public interface RequestConvertor {

	/**
	 * builds the requete internal representation out of the frontdesk request
	 * 
	 * @return the internal query
	 */
	public QueryVO toQueryVO();
}
