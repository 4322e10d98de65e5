package fr.lorlerex.oceanotron.dataset;

import java.io.Serializable;

/**
 * A named parameter of a data set or a transformation unit; its value is the element's text.
 * 
 * 
 */
public class Parameter implements Serializable {

	/**
	 * Field _name
	 */
	private String _name;

	/**
	 * Field _content
	 */
	private String _content;

	public Parameter() {
		super();
	}// -<init>( )

	/**
	 * Returns the value of field 'content'.
	 * 
	 * @return the value of field 'Content'.
	 */
	public String getContent() {
		return this._content;
	}// -String getContent()

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'Name'.
	 */
	public String getName() {
		return this._name;
	}// -String getName()

	/**
	 * Sets the value of field 'content'.
	 * 
	 * @param content
	 *            the value of field 'content'.
	 */
	public void setContent(String content) {
		this._content = content;
	}// -void setContent(String)

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(String name) {
		this._name = name;
	}// -void setName(String)

}
