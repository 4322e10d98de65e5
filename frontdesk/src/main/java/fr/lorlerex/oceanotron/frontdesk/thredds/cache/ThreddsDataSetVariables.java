/*
 * Groups the variables of one dataset under a single vocabulary name, which ThreddsCache fills
 * from the metadata's thesaurus.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

import java.util.ArrayList;

public class ThreddsDataSetVariables {

	private ArrayList<ThreddsDataSetVariable> variables;
	private String vocabulary;

	/**
	 * The given list is kept as it is, so a null list makes addVariable throw
	 * NullPointerException.
	 */
	public ThreddsDataSetVariables(
			ArrayList<ThreddsDataSetVariable> variables, String vocabulary) {
		super();
		this.variables = variables;
		this.vocabulary = vocabulary;
	}

	/**
	 * Starts with an empty list; the vocabulary stays null until setVocabulary is called.
	 */
	public ThreddsDataSetVariables() {
		super();
		this.variables = new ArrayList<ThreddsDataSetVariable>();
	}

	public ArrayList<ThreddsDataSetVariable> getVariables() {
		return variables;
	}

	public void setVariables(ArrayList<ThreddsDataSetVariable> variables) {
		this.variables = variables;
	}

	public boolean addVariable(ThreddsDataSetVariable e) {
		return variables.add(e);
	}

	public String getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(String vocabulary) {
		this.vocabulary = vocabulary;
	}

}
