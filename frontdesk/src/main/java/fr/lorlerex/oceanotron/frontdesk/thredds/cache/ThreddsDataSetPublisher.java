package fr.lorlerex.oceanotron.frontdesk.thredds.cache;

/**
 * Who publishes the dataset: ThreddsCache reads the ContactName and ContactEmail settings.
 */
public class ThreddsDataSetPublisher {

	private String name;
	private String email;

	public ThreddsDataSetPublisher(String name, String email) {
		super();
		this.name = name;
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

}
