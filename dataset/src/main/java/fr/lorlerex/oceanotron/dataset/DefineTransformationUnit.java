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
 * The Transformation definition
 * 
 * 
 */
public class DefineTransformationUnit implements Serializable {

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
     * Field _parameterList
     */
    private List<Parameter> _parameterList;

    public DefineTransformationUnit() {
        super();
        // The only assignment of the list, so it is never null. A new unit has zero parameters.
        _parameterList = new ArrayList<Parameter>();
    }

    /**
     * 
     * 
     * @param vParameter
     */
    public void addParameter(Parameter vParameter)
            throws java.lang.IndexOutOfBoundsException {
        _parameterList.add(vParameter);
    }

    /**
     * 
     * 
     * @param index
     * @param vParameter
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addParameter(int index, Parameter vParameter)
            throws java.lang.IndexOutOfBoundsException {
        // An index from 0 to getParameterCount() inclusive is accepted, and the top value appends.
        // Other values are rejected by ArrayList.
        _parameterList.add(index, vParameter);
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public Enumeration enumerateParameter() {
        // Wraps the live list. Modifying parameters mid-enumeration makes nextElement throw
        // ConcurrentModificationException.
        return Collections.enumeration(_parameterList);
    }

    /**
     * Returns the value of field 'bean'.
     * 
     * @return the value of field 'Bean'.
     */
    public String getBean() {
        return this._bean;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public String getId() {
        return this._id;
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'Name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return Parameter
     */
    public Parameter getParameter(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _parameterList.size()) {
            // Gives a message naming this method. On an empty list the range prints as [0..-1].
            throw new IndexOutOfBoundsException("getParameter: Index value '" + index + "' not in range [0.."
                    + (_parameterList.size() - 1) + "]");
        }

        return _parameterList.get(index);
    }

    /**
     * 
     * 
     * @return Parameter[]
     */
    public Parameter[] getParameter() {
        int size = _parameterList.size();
        Parameter[] mArray = new Parameter[size];
        // Returns a new array of the current size. Writing to it does not touch the list, but the
        // parameters are shared objects.
        return _parameterList.toArray(mArray);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getParameterCount() {
        return _parameterList.size();
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isValid() {
        try {
            // A ValidationException yields false. Any other exception is not caught.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @return Iterator
     */
    public Iterator iterateParameter() {
        // Calling remove() on this iterator removes parameters from the unit.
        return _parameterList.iterator();
    }

    /**
     * 
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllParameter() {
        _parameterList.clear();
    }

    /**
     * 
     * 
     * @param vParameter
     * @return boolean
     */
    public boolean removeParameter(Parameter vParameter) {
        // Only the first equal parameter is removed. False means the list was unchanged.
        return _parameterList.remove(vParameter);
    }

    /**
     * 
     * 
     * @param index
     * @return Parameter
     */
    public Parameter removeParameterAt(int index) {
        // No bounds check here: invalid indexes throw from ArrayList, and later parameters shift
        // down.
        return _parameterList.remove(index);
    }

    /**
     * Sets the value of field 'bean'.
     * 
     * @param bean the value of field 'bean'.
     */
    public void setBean(String bean) {
        this._bean = bean;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(String id) {
        this._id = id;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * 
     * 
     * @param index
     * @param vParameter
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setParameter(int index, Parameter vParameter)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _parameterList.size()) {
            // An index equal to the count is rejected, since set never grows the list.
            throw new IndexOutOfBoundsException("setParameter: Index value '" + index + "' not in range [0.."
                    + (_parameterList.size() - 1) + "]");
        }

        _parameterList.set(index, vParameter);
    }

    /**
     * 
     * 
     * @param vParameterArray
     */
    public void setParameter(Parameter[] vParameterArray) {
        //-- copy array
        _parameterList.clear();

        // The list was already cleared, so a null array leaves the unit with no parameters when
        // the NullPointerException is thrown. Null elements are added as-is.
        for (int i = 0; i < vParameterArray.length; i++) {
            _parameterList.add(vParameterArray[i]);
        }
    }

    /**
     * 
     * 
     * @param reader
     * @return DefineTransformationUnit
     */
    public static fr.lorlerex.oceanotron.dataset.DefineTransformationUnit unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Static; returns a new unit read from the reader.
        return (fr.lorlerex.oceanotron.dataset.DefineTransformationUnit) Unmarshaller.unmarshal(
                fr.lorlerex.oceanotron.dataset.DefineTransformationUnit.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
