/*
 * Describes one dataset variable by its short name, its name in the vocabulary and its units;
 * ThreddsCache builds it through the no-argument constructor and the setters.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

public class ThreddsDataSetVariable {
	
	private String name;
	private String vocabularyName;
	private String units;
	
	public ThreddsDataSetVariable(String name, String vocabularyName,
			String units) {
		super();
		this.name = name;
		this.vocabularyName = vocabularyName;
		this.units = units;
	}
	
	/**
	 * All three fields stay null until their setters are called.
	 */
	public ThreddsDataSetVariable() {
		super();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVocabularyName() {
		return vocabularyName;
	}
	public void setVocabularyName(String vocabularyName) {
		this.vocabularyName = vocabularyName;
	}
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	

}
