package fr.lorlerex.oceanotron.dataset;

import fr.lorlerex.oceanotron.dataset.types.DataSetType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * The DataSet definition
 * 
 * 
 */
public class DefineDataSet implements Serializable {

	/**
	 * Field _id
	 */
	private String _id;

	/**
	 * Field _name
	 */
	private String _name;

	/**
	 * Field _type
	 */
	private DataSetType _type;

	/**
	 * Field _bean
	 */
	private String _bean;

	/**
	 * Field _parameterList
	 */
	private List _parameterList;

	/**
	 * Field _useTransformationUnitList
	 */
	private List _useTransformationUnitList;

	/**
	 * Field _useDataSetList
	 */
	private List _useDataSetList;

	/**
	 * All three lists are created here and never reassigned, so every accessor may treat them as
	 * non-null. A fresh data set reports a count of zero for each list.
	 */
	public DefineDataSet() {
		super();
		_parameterList = new ArrayList();
		_useTransformationUnitList = new ArrayList();
		_useDataSetList = new ArrayList();
	}// -<init>( )

	/**
	 * Method addParameter
	 * 
	 * 
	 * 
	 * @param vParameter
	 *            
	 */
	public void addParameter(Parameter vParameter)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end. ArrayList never raises the declared IndexOutOfBoundsException on
		// this path, and a null parameter is stored as-is.
		_parameterList.add(vParameter);
	}// -void addParameter(Parameter)

	/**
	 * Method addParameter
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vParameter
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addParameter(int index, Parameter vParameter)
			throws java.lang.IndexOutOfBoundsException {
		// Valid positions run from 0 to the current count inclusive, so an index equal to
		// getParameterCount() appends. Later elements shift up by one, and any other index is
		// rejected by ArrayList itself.
		_parameterList.add(index, vParameter);
	}// -void addParameter(int, Parameter)

	/**
	 * Method addUseDataSet
	 * 
	 * 
	 * 
	 * @param vUseDataSet
	 *            
	 */
	public void addUseDataSet(UseDataSet vUseDataSet)
			throws java.lang.IndexOutOfBoundsException {
		_useDataSetList.add(vUseDataSet);
	}// -void addUseDataSet(UseDataSet)

	/**
	 * Method addUseDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vUseDataSet
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addUseDataSet(int index, UseDataSet vUseDataSet)
			throws java.lang.IndexOutOfBoundsException {
		// Same position rule as the indexed addParameter: 0 to getUseDataSetCount() inclusive.
		_useDataSetList.add(index, vUseDataSet);
	}// -void addUseDataSet(int, UseDataSet)

	/**
	 * Method addUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param vUseTransformationUnit
	 *            
	 */
	public void addUseTransformationUnit(
			UseTransformationUnit vUseTransformationUnit)
			throws java.lang.IndexOutOfBoundsException {
		_useTransformationUnitList.add(vUseTransformationUnit);
	}// -void addUseTransformationUnit(UseTransformationUnit)

	/**
	 * Method addUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vUseTransformationUnit
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addUseTransformationUnit(int index,
			UseTransformationUnit vUseTransformationUnit)
			throws java.lang.IndexOutOfBoundsException {
		// Same position rule as the indexed addParameter, applied to the transformation unit list.
		_useTransformationUnitList.add(index, vUseTransformationUnit);
	}// -void addUseTransformationUnit(int, UseTransformationUnit)

	/**
	 * Method enumerateParameter
	 * 
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateParameter() {
		// The enumeration reads the live list. Adding or removing parameters before it is
		// exhausted makes the next nextElement call fail with ConcurrentModificationException.
		return Collections.enumeration(_parameterList);
	}// -Enumeration enumerateParameter()

	/**
	 * Method enumerateUseDataSet
	 * 
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateUseDataSet() {
		return Collections.enumeration(_useDataSetList);
	}// -Enumeration enumerateUseDataSet()

	/**
	 * Method enumerateUseTransformationUnit
	 * 
	 * 
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateUseTransformationUnit() {
		return Collections.enumeration(_useTransformationUnitList);
	}// -Enumeration enumerateUseTransformationUnit()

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
	 * Method getParameter
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return Parameter
	 */
	public Parameter getParameter(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _parameterList.size()) {
			// Checked here rather than left to ArrayList so the message names this method. On an
			// empty list the printed range is [0..-1].
			throw new IndexOutOfBoundsException(
					"getParameter: Index value '" + index
							+ "' not in range [0.." + (_parameterList.size() - 1) + "]");
		}

		return (Parameter) _parameterList.get(index);
	}// -Parameter getParameter(int)

	/**
	 * Method getParameter
	 * 
	 * 
	 * 
	 * @return Parameter[]
	 */
	public Parameter[] getParameter() {
		int size = _parameterList.size();
		Parameter[] mArray = new Parameter[size];
		// The result is a new array sized to the current count, and it is empty when there are no
		// parameters. Replacing its slots leaves the list unchanged, but the elements are the same
		// objects.
		return (Parameter[]) _parameterList.toArray(mArray);
	}// -Parameter[] getParameter()

	/**
	 * Method getParameterCount
	 * 
	 * 
	 * 
	 * @return int
	 */
	public int getParameterCount() {
		return _parameterList.size();
	}// -int getParameterCount()

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public DataSetType getType() {
		return this._type;
	}// -DataSetType getType()

	/**
	 * Method getUseDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return UseDataSet
	 */
	public UseDataSet getUseDataSet(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _useDataSetList.size()) {
			// The bounds are 0 to count-1, so every index fails while the list is empty.
			throw new IndexOutOfBoundsException(
					"getUseDataSet: Index value '" + index
							+ "' not in range [0.." + (_useDataSetList.size() - 1)
							+ "]");
		}

		return (UseDataSet) _useDataSetList.get(index);
	}// -UseDataSet getUseDataSet(int)

	/**
	 * Method getUseDataSet
	 * 
	 * 
	 * 
	 * @return UseDataSet[]
	 */
	public UseDataSet[] getUseDataSet() {
		int size = _useDataSetList.size();
		UseDataSet[] mArray = new UseDataSet[size];
		// A fresh array on each call, so writing to it never changes the use data set list.
		return (UseDataSet[]) _useDataSetList.toArray(mArray);
	}// -UseDataSet[] getUseDataSet()

	/**
	 * Method getUseDataSetCount
	 * 
	 * 
	 * 
	 * @return int
	 */
	public int getUseDataSetCount() {
		return _useDataSetList.size();
	}// -int getUseDataSetCount()

	/**
	 * Method getUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return UseTransformationUnit
	 */
	public UseTransformationUnit getUseTransformationUnit(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _useTransformationUnitList.size()) {
			throw new IndexOutOfBoundsException(
					"getUseTransformationUnit: Index value '" + index
							+ "' not in range [0.."
							+ (_useTransformationUnitList.size() - 1) + "]");
		}

		return (UseTransformationUnit) _useTransformationUnitList.get(index);
	}// -UseTransformationUnit getUseTransformationUnit(int)

	/**
	 * Method getUseTransformationUnit
	 * 
	 * 
	 * 
	 * @return UseTransformationUnit[]
	 */
	public UseTransformationUnit[] getUseTransformationUnit() {
		int size = _useTransformationUnitList.size();
		UseTransformationUnit[] mArray = new UseTransformationUnit[size];
		return (UseTransformationUnit[]) _useTransformationUnitList
				.toArray(mArray);
	}// -UseTransformationUnit[] getUseTransformationUnit()

	/**
	 * Method getUseTransformationUnitCount
	 * 
	 * 
	 * 
	 * @return int
	 */
	public int getUseTransformationUnitCount() {
		return _useTransformationUnitList.size();
	}// -int getUseTransformationUnitCount()

	/**
	 * Method isValid
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException becomes false. Any other exception thrown during
			// validation still reaches the caller.
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}// -boolean isValid()

	/**
	 * Method iterateParameter
	 * 
	 * 
	 * 
	 * @return Iterator
	 */
	public Iterator iterateParameter() {
		// This is the list's own iterator, so its remove() deletes parameters from this data set.
		return _parameterList.iterator();
	}// -Iterator iterateParameter()

	/**
	 * Method iterateUseDataSet
	 * 
	 * 
	 * 
	 * @return Iterator
	 */
	public Iterator iterateUseDataSet() {
		return _useDataSetList.iterator();
	}// -Iterator iterateUseDataSet()

	/**
	 * Method iterateUseTransformationUnit
	 * 
	 * 
	 * 
	 * @return Iterator
	 */
	public Iterator iterateUseTransformationUnit() {
		return _useTransformationUnitList.iterator();
	}// -Iterator iterateUseTransformationUnit()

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
		// Marshal and validation exceptions from Castor are passed to the caller unchanged.
		// Nothing is caught here.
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
	 * Method removeAllParameter
	 * 
	 */
	public void removeAllParameter() {
		_parameterList.clear();
	}// -void removeAllParameter()

	/**
	 * Method removeAllUseDataSet
	 * 
	 */
	public void removeAllUseDataSet() {
		_useDataSetList.clear();
	}// -void removeAllUseDataSet()

	/**
	 * Method removeAllUseTransformationUnit
	 * 
	 */
	public void removeAllUseTransformationUnit() {
		_useTransformationUnitList.clear();
	}// -void removeAllUseTransformationUnit()

	/**
	 * Method removeParameter
	 * 
	 * 
	 * 
	 * @param vParameter
	 *            
	 * @return boolean
	 */
	public boolean removeParameter(Parameter vParameter) {
		// Removes only the first element equal to the argument, so duplicates stay. False means
		// nothing matched.
		return _parameterList.remove(vParameter);
	}// -boolean removeParameter(Parameter)

	/**
	 * Method removeParameterAt
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @return Parameter
	 */
	public Parameter removeParameterAt(int index) {
		// There is no bounds check of its own. An index outside 0 to count-1 raises ArrayList's
		// IndexOutOfBoundsException, and later elements shift down by one.
		return (Parameter) _parameterList.remove(index);
	}// -Parameter removeParameterAt(int)

	/**
	 * Method removeUseDataSet
	 * 
	 * 
	 * 
	 * @param vUseDataSet
	 *            
	 * @return boolean
	 */
	public boolean removeUseDataSet(UseDataSet vUseDataSet) {
		return _useDataSetList.remove(vUseDataSet);
	}// -boolean removeUseDataSet(UseDataSet)

	/**
	 * Method removeUseDataSetAt
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @return UseDataSet
	 */
	public UseDataSet removeUseDataSetAt(int index) {
		return (UseDataSet) _useDataSetList.remove(index);
	}// -UseDataSet removeUseDataSetAt(int)

	/**
	 * Method removeUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param vUseTransformationUnit
	 *            
	 * @return boolean
	 */
	public boolean removeUseTransformationUnit(
			UseTransformationUnit vUseTransformationUnit) {
		return _useTransformationUnitList.remove(vUseTransformationUnit);
	}// -boolean removeUseTransformationUnit(UseTransformationUnit)

	/**
	 * Method removeUseTransformationUnitAt
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @return UseTransformationUnit
	 */
	public UseTransformationUnit removeUseTransformationUnitAt(int index) {
		return (UseTransformationUnit) _useTransformationUnitList.remove(index);
	}// -UseTransformationUnit removeUseTransformationUnitAt(int)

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
	 * Method setParameter
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vParameter
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setParameter(int index, Parameter vParameter)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _parameterList.size()) {
			// Unlike the indexed add, an index equal to the count is rejected here. Set only
			// replaces an existing slot and never grows the list.
			throw new IndexOutOfBoundsException(
					"setParameter: Index value '" + index
							+ "' not in range [0.." + (_parameterList.size() - 1) + "]");
		}

		_parameterList.set(index, vParameter);
	}// -void setParameter(int, Parameter)

	/**
	 * Method setParameter
	 * 
	 * 
	 * 
	 * @param vParameterArray
	 *            
	 */
	public void setParameter(Parameter[] vParameterArray) {
		// -- copy array
		_parameterList.clear();

		// The list is cleared before this loop, so a null array throws NullPointerException and
		// leaves the data set with no parameters. Elements are added by reference in array order,
		// nulls included.
		for (int i = 0; i < vParameterArray.length; i++) {
			_parameterList.add(vParameterArray[i]);
		}
	}// -void setParameter(Parameter[])

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(DataSetType type) {
		this._type = type;
	}// -void setType(DataSetType)

	/**
	 * Method setUseDataSet
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vUseDataSet
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setUseDataSet(int index, UseDataSet vUseDataSet)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _useDataSetList.size()) {
			throw new IndexOutOfBoundsException(
					"setUseDataSet: Index value '" + index
							+ "' not in range [0.." + (_useDataSetList.size() - 1)
							+ "]");
		}

		// Replaces in place; the list size is unchanged.
		_useDataSetList.set(index, vUseDataSet);
	}// -void setUseDataSet(int, UseDataSet)

	/**
	 * Method setUseDataSet
	 * 
	 * 
	 * 
	 * @param vUseDataSetArray
	 *            
	 */
	public void setUseDataSet(UseDataSet[] vUseDataSetArray) {
		// -- copy array
		_useDataSetList.clear();

		// Same as setParameter(Parameter[]): a null array empties the list before failing.
		for (int i = 0; i < vUseDataSetArray.length; i++) {
			_useDataSetList.add(vUseDataSetArray[i]);
		}
	}// -void setUseDataSet(UseDataSet[])

	/**
	 * Method setUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param index
	 *            
	 * @param vUseTransformationUnit
	 *            
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setUseTransformationUnit(int index,
			UseTransformationUnit vUseTransformationUnit)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _useTransformationUnitList.size()) {
			throw new IndexOutOfBoundsException(
					"setUseTransformationUnit: Index value '" + index
							+ "' not in range [0.."
							+ (_useTransformationUnitList.size() - 1) + "]");
		}

		_useTransformationUnitList.set(index, vUseTransformationUnit);
	}// -void setUseTransformationUnit(int, UseTransformationUnit)

	/**
	 * Method setUseTransformationUnit
	 * 
	 * 
	 * 
	 * @param vUseTransformationUnitArray
	 *            
	 */
	public void setUseTransformationUnit(
			UseTransformationUnit[] vUseTransformationUnitArray) {
		// -- copy array
		_useTransformationUnitList.clear();

		// The earlier clear means the old units are gone even if this loop throws on a null array.
		for (int i = 0; i < vUseTransformationUnitArray.length; i++) {
			_useTransformationUnitList.add(vUseTransformationUnitArray[i]);
		}
	}// -void setUseTransformationUnit(UseTransformationUnit[])

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 *            
	 * @return DefineDataSet
	 */
	public static fr.lorlerex.oceanotron.dataset.DefineDataSet unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Static factory: it returns a new instance built from the reader and never fills an
		// existing one.
		return (fr.lorlerex.oceanotron.dataset.DefineDataSet) Unmarshaller
				.unmarshal(
						fr.lorlerex.oceanotron.dataset.DefineDataSet.class,
						reader);
	}// -DefineDataSet unmarshal(java.io.Reader)

	/**
	 * Method validate
	 * 
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// A new Validator is made on every call, so no state is kept between validations.
		validator.validate(this);
	}// -void validate()

}
