/*
 * Carries a query as four lists that start empty and can be swapped wholesale through setters; the
 * getters return the stored lists, so callers may also fill them in place.
 */
package fr.lorlerex.oceanotron.valueObject.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on a data set: the ids of the features wanted (all when empty), the selected
 * parameters and the criteria.
 */
public class QueryVO {

	/**
	 * List<?> lets the setter take a list of any element type, such as a list of string ids, but
	 * nothing except null can be added through the getter.
	 */
	private List<?> idCriteria = new ArrayList<Object>();
	private List<CriteriaSetVO> valuesMeasuresCriteria = new ArrayList<CriteriaSetVO>();
	private List<String> selectedParametersCriteria = new ArrayList<String>();
	private List<CriteriaSetVO> spatiotemporalCriteria = new ArrayList<CriteriaSetVO>();

	public List<?> getIdCriteria() {
		return idCriteria;
	}

	public void setIdCriteria(List<?> idCriteria) {
		this.idCriteria = idCriteria;
	}

	public List<CriteriaSetVO> getValuesMeasuresCriteria() {
		return valuesMeasuresCriteria;
	}

	public void setValuesMeasuresCriteria(List<CriteriaSetVO> valuesMeasuresCriteria) {
		this.valuesMeasuresCriteria = valuesMeasuresCriteria;
	}

	public List<String> getSelectedParametersCriteria() {
		return selectedParametersCriteria;
	}

	public void setSelectedParametersCriteria(List<String> selectedParametersCriteria) {
		this.selectedParametersCriteria = selectedParametersCriteria;
	}

	public List<CriteriaSetVO> getSpatiotemporalCriteria() {
		return spatiotemporalCriteria;
	}

	public void setSpatiotemporalCriteria(List<CriteriaSetVO> spatiotemporalCriteria) {
		this.spatiotemporalCriteria = spatiotemporalCriteria;
	}

	@Override
	public String toString() {
		// Joins the lists' own text forms; spatio-temporal criteria come before value criteria,
		// separated by one space.
		return "ids " + idCriteria + ", parameters " + selectedParametersCriteria + ", criteria "
				+ spatiotemporalCriteria + " " + valuesMeasuresCriteria;
	}
}
