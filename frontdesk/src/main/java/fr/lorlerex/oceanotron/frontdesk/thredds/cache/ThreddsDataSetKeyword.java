package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

/**
 * One keyword of a dataset and the vocabulary it belongs to.
 */
public class ThreddsDataSetKeyword {

	private String vocabulary;
	private String name;

	public ThreddsDataSetKeyword(String vocabulary, String name) {
		super();
		this.vocabulary = vocabulary;
		this.name = name;
	}

	public String getVocabulary() {
		return vocabulary;
	}

	public String getName() {
		return name;
	}

}
