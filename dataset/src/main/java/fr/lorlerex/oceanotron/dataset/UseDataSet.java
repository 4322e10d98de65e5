package fr.lorlerex.oceanotron.dataset;

import java.io.Serializable;

/**
 * A data set that a data set definition uses, named by its id.
 * 
 * 
 */
public class UseDataSet implements Serializable {

	/**
	 * Field _ref
	 */
	private String _ref;

	public UseDataSet() {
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
	 * Sets the value of field 'ref'.
	 * 
	 * @param ref
	 *            the value of field 'ref'.
	 */
	public void setRef(String ref) {
		this._ref = ref;
	}// -void setRef(String)

}
