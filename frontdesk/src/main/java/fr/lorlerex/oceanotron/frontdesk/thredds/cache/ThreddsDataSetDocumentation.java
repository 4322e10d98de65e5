package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

/**
 * Documentation text of a dataset, from its EXTERNAL_DOCUMENTATION parameter.
 */
public class ThreddsDataSetDocumentation {

	private String text;

	public ThreddsDataSetDocumentation(String text) {
		super();
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
