package fr.lorlerex.oceanotron.dataset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class DefineFrontDesk.
 * 
 * 
 */
public class DefineFrontDesk implements Serializable {

	/**
	 * Field _id
	 */
	private String _id;

	/**
	 * Field _name
	 */
	private String _name;

	/**
	 * Field _bean
	 */
	private String _bean;

	/**
	 * Field _base
	 */
	private String _base;

	/**
	 * Field _publishedDataSetList
	 */
	private List _publishedDataSetList;

	public DefineFrontDesk() {
		super();
		// The list is never reassigned after this, so the accessors need no null checks. A new
		// front desk starts with zero published data sets.
		_publishedDataSetList = new ArrayList();
	}// -<init>( )

	/**
	 * Method addPublishedDataSet
	 * 
	 * 
	 * 
	 * @param vPublishedDataSet
	 *            
	 */
	public void addPublishedDataSet(PublishedDataSet vPublishedDataSet)
			throws java.lang.IndexOutOfBoundsException {
		_publishedDataSetList.add(vPublishedDataSet);
	}// -void addPublishedDataSet(PublishedDataSet)

	/**
	 * Method addPublishedDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vPublishedDataSet
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addPublishedDataSet(int index, PublishedDataSet vPublishedDataSet)
			throws java.lang.IndexOutOfBoundsException {
		// The index may equal the current count, which appends. Anything beyond is rejected by
		// ArrayList, and later elements shift up.
		_publishedDataSetList.add(index, vPublishedDataSet);
	}// -void addPublishedDataSet(int, PublishedDataSet)

	/**
	 * Method enumeratePublishedDataSet
	 * 
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumeratePublishedDataSet() {
		// Backed by the live list. Changing the list while enumerating makes nextElement fail with
		// ConcurrentModificationException.
		return Collections.enumeration(_publishedDataSetList);
	}// -Enumeration enumeratePublishedDataSet()

	/**
	 * Returns the value of field 'base'.
	 * 
	 * @return the value of field 'Base'.
	 */
	public String getBase() {
		return this._base;
	}// -String getBase()

	/**
	 * Returns the value of field 'bean'.
	 * 
	 * @return the value of field 'Bean'.
	 */
	public String getBean() {
		return this._bean;
	}// -String getBean()

	/**
	 * Returns the value of field 'id'.
	 * 
	 * @return the value of field 'Id'.
	 */
	public String getId() {
		return this._id;
	}// -String getId()

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'Name'.
	 */
	public String getName() {
		return this._name;
	}// -String getName()

	/**
	 * Method getPublishedDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return PublishedDataSet
	 */
	public PublishedDataSet getPublishedDataSet(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _publishedDataSetList.size()) {
			// With an empty list every index fails, and the message shows the range [0..-1].
			throw new IndexOutOfBoundsException(
					"getPublishedDataSet: Index value '" + index
							+ "' not in range [0.." + (_publishedDataSetList.size() - 1) + "]");
		}

		return (PublishedDataSet) _publishedDataSetList.get(index);
	}// -PublishedDataSet getPublishedDataSet(int)

	/**
	 * Method getPublishedDataSet
	 * 
	 * 
	 * 
	 * @return PublishedDataSet[]
	 */
	public PublishedDataSet[] getPublishedDataSet() {
		int size = _publishedDataSetList.size();
		PublishedDataSet[] mArray = new PublishedDataSet[size];
		// A new array each call, empty when nothing is published. The elements themselves are
		// shared with the list.
		return (PublishedDataSet[]) _publishedDataSetList.toArray(mArray);
	}// -PublishedDataSet[] getPublishedDataSet()

	/**
	 * Method getPublishedDataSetCount
	 * 
	 * 
	 * 
	 * @return int
	 */
	public int getPublishedDataSetCount() {
		return _publishedDataSetList.size();
	}// -int getPublishedDataSetCount()

	/**
	 * Method isValid
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			// Only ValidationException maps to false. Other exceptions propagate.
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}// -boolean isValid()

	/**
	 * Method iteratePublishedDataSet
	 * 
	 * 
	 * 
	 * @return Iterator
	 */
	public Iterator iteratePublishedDataSet() {
		// Its remove() deletes from this front desk's list.
		return _publishedDataSetList.iterator();
	}// -Iterator iteratePublishedDataSet()

	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param out
	 *            
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}// -void marshal(java.io.Writer)

	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param handler
	 *            
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}// -void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method removeAllPublishedDataSet
	 * 
	 */
	public void removeAllPublishedDataSet() {
		_publishedDataSetList.clear();
	}// -void removeAllPublishedDataSet()

	/**
	 * Method removePublishedDataSet
	 * 
	 * 
	 * 
	 * @param vPublishedDataSet
	 *            
	 * @return boolean
	 */
	public boolean removePublishedDataSet(PublishedDataSet vPublishedDataSet) {
		// Removes the first equal element only and returns false when none matches.
		return _publishedDataSetList.remove(vPublishedDataSet);
	}// -boolean removePublishedDataSet(PublishedDataSet)

	/**
	 * Method removePublishedDataSetAt
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @return PublishedDataSet
	 */
	public PublishedDataSet removePublishedDataSetAt(int index) {
		// Out-of-range indexes fail inside ArrayList, not with this class's own message.
		return (PublishedDataSet) _publishedDataSetList.remove(index);
	}// -PublishedDataSet removePublishedDataSetAt(int)

	/**
	 * Sets the value of field 'base'.
	 * 
	 * @param base
	 *            the value of field 'base'.
	 */
	public void setBase(String base) {
		this._base = base;
	}// -void setBase(String)

	/**
	 * Sets the value of field 'bean'.
	 * 
	 * @param bean
	 *            the value of field 'bean'.
	 */
	public void setBean(String bean) {
		this._bean = bean;
	}// -void setBean(String)

	/**
	 * Sets the value of field 'id'.
	 * 
	 * @param id
	 *            the value of field 'id'.
	 */
	public void setId(String id) {
		this._id = id;
	}// -void setId(String)

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(String name) {
		this._name = name;
	}// -void setName(String)

	/**
	 * Method setPublishedDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vPublishedDataSet
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setPublishedDataSet(int index,
			PublishedDataSet vPublishedDataSet)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _publishedDataSetList.size()) {
			// Replacement only: an index equal to the count is rejected even though the indexed
			// add accepts it.
			throw new IndexOutOfBoundsException(
					"setPublishedDataSet: Index value '" + index
							+ "' not in range [0.." + (_publishedDataSetList.size() - 1)
							+ "]");
		}

		_publishedDataSetList.set(index, vPublishedDataSet);
	}// -void setPublishedDataSet(int, PublishedDataSet)

	/**
	 * Method setPublishedDataSet
	 * 
	 * 
	 * 
	 * @param vPublishedDataSetArray
	 *            
	 */
	public void setPublishedDataSet(PublishedDataSet[] vPublishedDataSetArray) {
		// -- copy array
		_publishedDataSetList.clear();

		// The old contents are cleared first, so a null array leaves the list empty before the
		// NullPointerException. Null entries are kept.
		for (int i = 0; i < vPublishedDataSetArray.length; i++) {
			_publishedDataSetList.add(vPublishedDataSetArray[i]);
		}
	}// -void setPublishedDataSet(PublishedDataSet[])

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 *            
	 * @return DefineFrontDesk
	 */
	public static fr.lorlerex.oceanotron.dataset.DefineFrontDesk unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Static; always yields a new front desk read from the reader.
		return (fr.lorlerex.oceanotron.dataset.DefineFrontDesk) Unmarshaller
				.unmarshal(
						fr.lorlerex.oceanotron.dataset.DefineFrontDesk.class,
						reader);
	}// -DefineFrontDesk unmarshal(java.io.Reader)

	/**
	 * Method validate
	 * 
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}// -void validate()

}
