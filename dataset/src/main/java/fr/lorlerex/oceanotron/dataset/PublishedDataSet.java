package fr.lorlerex.oceanotron.dataset;

import fr.lorlerex.oceanotron.dataset.types.FeatureType;

import java.io.Serializable;

/**
 * A data set that a front desk publishes: the id of its definition and the type of its features.
 * 
 * 
 */
public class PublishedDataSet implements Serializable {

	/**
	 * Field _ref
	 */
	private String _ref;

	/**
	 * Field _type
	 */
	private FeatureType _type;

	public PublishedDataSet() {
		super();
	}// -<init>( )

	/**
	 * Returns the value of field 'ref'.
	 * 
	 * @return the value of field 'Ref'.
	 */
	public String getRef() {
		return this._ref;
	}// -String getRef()

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public FeatureType getType() {
		return this._type;
	}// -FeatureType getType()

	/**
	 * Sets the value of field 'ref'.
	 * 
	 * @param ref
	 *            the value of field 'ref'.
	 */
	public void setRef(String ref) {
		this._ref = ref;
	}// -void setRef(String)

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(FeatureType type) {
		this._type = type;
	}// -void setType(FeatureType)

}
