/*
 * Holds three ordered, untyped lists of DefineTransformationUnit, DefineDataSet and
 * DefineFrontDesk entries, and offers the same add, get, count, enumerate, iterate, set, remove
 * and clear operations on each list. XML conversion goes through Castor: marshal writes this
 * object, the static unmarshal builds a new one from a Reader, and validate/isValid run Castor's
 * Validator. The handlers in OceanotronDescriptor read each list through its no-argument array
 * getter, fill it one entry at a time through the single-argument add method, and empty it through
 * removeAll. Those methods are therefore the path XML data takes into and out of this object.
 */
package fr.lorlerex.oceanotron.dataset;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Oceanotron.
 */
public class Oceanotron implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _defineTransformationUnitList
     */
    private java.util.List _defineTransformationUnitList;

    /**
     * Field _defineDataSetList
     */
    private java.util.List _defineDataSetList;

    /**
     * Field _defineFrontDeskList
     */
    private java.util.List _defineFrontDeskList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Oceanotron() {
        // All three lists are created here, so no accessor needs a null check. A new instance
        // reports counts of 0 and returns empty arrays from the array getters.
        super();
        _defineTransformationUnitList = new ArrayList();
        _defineDataSetList = new ArrayList();
        _defineFrontDeskList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addDefineDataSet
     * 
     * @param vDefineDataSet
     */
    public void addDefineDataSet(
            final fr.lorlerex.oceanotron.dataset.DefineDataSet vDefineDataSet)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end of the list. ArrayList keeps duplicates and null entries as given.
        // OceanotronDescriptor's handler calls this once for each element it reads, so the order
        // of elements in the XML becomes the order of the list.
        _defineDataSetList.add(vDefineDataSet);
    }

    /**
     * Method addDefineDataSet
     * 
     * @param index
     * @param vDefineDataSet
     */
    public void addDefineDataSet(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineDataSet vDefineDataSet)
    throws java.lang.IndexOutOfBoundsException {
        // Inserts at index and shifts later entries right. ArrayList accepts an index from 0 to
        // size inclusive, so index == size appends; any other index makes ArrayList throw
        // IndexOutOfBoundsException. For example, [a, b] with add(1, c) becomes [a, c, b].
        _defineDataSetList.add(index, vDefineDataSet);
    }

    /**
     * Method addDefineFrontDesk
     * 
     * @param vDefineFrontDesk
     */
    public void addDefineFrontDesk(
            final fr.lorlerex.oceanotron.dataset.DefineFrontDesk vDefineFrontDesk)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in the same way as addDefineDataSet, and the descriptor's front-desk handler
        // uses it in the same way.
        _defineFrontDeskList.add(vDefineFrontDesk);
    }

    /**
     * Method addDefineFrontDesk
     * 
     * @param index
     * @param vDefineFrontDesk
     */
    public void addDefineFrontDesk(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineFrontDesk vDefineFrontDesk)
    throws java.lang.IndexOutOfBoundsException {
        // The same index rules apply as for the positional addDefineDataSet: 0..size, and size
        // appends.
        _defineFrontDeskList.add(index, vDefineFrontDesk);
    }

    /**
     * Method addDefineTransformationUnit
     * 
     * @param vDefineTransformationUnit
     */
    public void addDefineTransformationUnit(
            final fr.lorlerex.oceanotron.dataset.DefineTransformationUnit vDefineTransformationUnit)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in the same way as addDefineDataSet, and the descriptor's transformation-unit
        // handler uses it in the same way.
        _defineTransformationUnitList.add(vDefineTransformationUnit);
    }

    /**
     * Method addDefineTransformationUnit
     * 
     * @param index
     * @param vDefineTransformationUnit
     */
    public void addDefineTransformationUnit(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineTransformationUnit vDefineTransformationUnit)
    throws java.lang.IndexOutOfBoundsException {
        // The same index rules apply as for the positional addDefineDataSet.
        _defineTransformationUnitList.add(index, vDefineTransformationUnit);
    }

    /**
     * Method enumerateDefineDataSet
     */
    public java.util.Enumeration enumerateDefineDataSet(
    ) {
        // Wraps an iterator over the live list, not a copy. If the list changes while the
        // enumeration is in use, ArrayList's fail-fast iterator throws
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(_defineDataSetList);
    }

    /**
     * Method enumerateDefineFrontDesk
     */
    public java.util.Enumeration enumerateDefineFrontDesk(
    ) {
        return java.util.Collections.enumeration(_defineFrontDeskList);
    }

    /**
     * Method enumerateDefineTransformationUnit
     */
    public java.util.Enumeration enumerateDefineTransformationUnit(
    ) {
        return java.util.Collections.enumeration(_defineTransformationUnitList);
    }

    /**
     * Method getDefineDataSet
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineDataSet getDefineDataSet(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineDataSetList.size()) {
            // The check runs before get, so the message names this method and the valid range. For
            // an empty list the range prints as "[0..-1]".
            throw new IndexOutOfBoundsException("getDefineDataSet: Index value '" + index + "' not in range [0.." + (_defineDataSetList.size() - 1) + "]");
        }
        
        // The cast is needed because the backing list is raw and get returns Object.
        return (fr.lorlerex.oceanotron.dataset.DefineDataSet) _defineDataSetList.get(index);
    }

    /**
     * Method getDefineDataSet
     */
    public fr.lorlerex.oceanotron.dataset.DefineDataSet[] getDefineDataSet(
    ) {
        // Passing a zero-length array makes toArray allocate a new array of the right runtime type
        // and size. The result is a fresh array, so changing its slots does not change the list,
        // but the entries themselves are shared.
        fr.lorlerex.oceanotron.dataset.DefineDataSet[] array = new fr.lorlerex.oceanotron.dataset.DefineDataSet[0];
        return (fr.lorlerex.oceanotron.dataset.DefineDataSet[]) _defineDataSetList.toArray(array);
    }

    /**
     * Method getDefineDataSetCount
     */
    public int getDefineDataSetCount(
    ) {
        // The count is also the exclusive upper bound for the indexed get, set and remove methods.
        return _defineDataSetList.size();
    }

    /**
     * Method getDefineFrontDesk
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineFrontDesk getDefineFrontDesk(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineFrontDeskList.size()) {
            // As in getDefineDataSet, an empty list makes the message read "[0..-1]".
            throw new IndexOutOfBoundsException("getDefineFrontDesk: Index value '" + index + "' not in range [0.." + (_defineFrontDeskList.size() - 1) + "]");
        }
        
        return (fr.lorlerex.oceanotron.dataset.DefineFrontDesk) _defineFrontDeskList.get(index);
    }

    /**
     * Method getDefineFrontDesk
     */
    public fr.lorlerex.oceanotron.dataset.DefineFrontDesk[] getDefineFrontDesk(
    ) {
        // Returns a fresh array of the entries in list order. The descriptor's front-desk getValue
        // uses this.
        fr.lorlerex.oceanotron.dataset.DefineFrontDesk[] array = new fr.lorlerex.oceanotron.dataset.DefineFrontDesk[0];
        return (fr.lorlerex.oceanotron.dataset.DefineFrontDesk[]) _defineFrontDeskList.toArray(array);
    }

    /**
     * Method getDefineFrontDeskCount
     */
    public int getDefineFrontDeskCount(
    ) {
        return _defineFrontDeskList.size();
    }

    /**
     * Method getDefineTransformationUnit
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineTransformationUnit getDefineTransformationUnit(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineTransformationUnitList.size()) {
            // As in getDefineDataSet, an empty list makes the message read "[0..-1]".
            throw new IndexOutOfBoundsException("getDefineTransformationUnit: Index value '" + index + "' not in range [0.." + (_defineTransformationUnitList.size() - 1) + "]");
        }
        
        return (fr.lorlerex.oceanotron.dataset.DefineTransformationUnit) _defineTransformationUnitList.get(index);
    }

    /**
     * Method getDefineTransformationUnit
     */
    public fr.lorlerex.oceanotron.dataset.DefineTransformationUnit[] getDefineTransformationUnit(
    ) {
        // Returns a fresh array of the entries in list order. The descriptor's transformation-unit
        // getValue uses this.
        fr.lorlerex.oceanotron.dataset.DefineTransformationUnit[] array = new fr.lorlerex.oceanotron.dataset.DefineTransformationUnit[0];
        return (fr.lorlerex.oceanotron.dataset.DefineTransformationUnit[]) _defineTransformationUnitList.toArray(array);
    }

    /**
     * Method getDefineTransformationUnitCount
     */
    public int getDefineTransformationUnitCount(
    ) {
        return _defineTransformationUnitList.size();
    }

    /**
     * Method isValid
     */
    public boolean isValid(
    ) {
        // Turns a ValidationException from validate() into false. Any other runtime exception
        // still propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateDefineDataSet
     */
    public java.util.Iterator iterateDefineDataSet(
    ) {
        // The iterator runs over the live list, so its remove() deletes from this object.
        return _defineDataSetList.iterator();
    }

    /**
     * Method iterateDefineFrontDesk
     */
    public java.util.Iterator iterateDefineFrontDesk(
    ) {
        return _defineFrontDeskList.iterator();
    }

    /**
     * Method iterateDefineTransformationUnit
     */
    public java.util.Iterator iterateDefineTransformationUnit(
    ) {
        return _defineTransformationUnitList.iterator();
    }

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes this object to the Writer. Marshal and validation
        // exceptions reach the caller unchanged.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Sends the same content as SAX events to the handler instead of writing text.
        Marshaller.marshal(this, handler);
    }

    /**
     * The descriptor's resetValue calls these removeAll methods to empty a list in one step.
     */
    public void removeAllDefineDataSet(
    ) {
        _defineDataSetList.clear();
    }

    public void removeAllDefineFrontDesk(
    ) {
        _defineFrontDeskList.clear();
    }

    public void removeAllDefineTransformationUnit(
    ) {
        _defineTransformationUnitList.clear();
    }

    /**
     * Method removeDefineDataSet
     * 
     * @param vDefineDataSet
     */
    public boolean removeDefineDataSet(
            final fr.lorlerex.oceanotron.dataset.DefineDataSet vDefineDataSet) {
        // Removes only the first entry that equals the argument, compared with equals. It returns
        // false, and changes nothing, if no entry matches.
        return _defineDataSetList.remove(vDefineDataSet);
    }

    /**
     * Method removeDefineDataSetAt
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineDataSet removeDefineDataSetAt(
            final int index) {
        // There is no bounds check of its own here, so an out-of-range index gets ArrayList's
        // exception and message rather than the "[0..n]" text the getters use. Later entries shift
        // left.
        return (fr.lorlerex.oceanotron.dataset.DefineDataSet) _defineDataSetList.remove(index);
    }

    /**
     * Method removeDefineFrontDesk
     * 
     * @param vDefineFrontDesk
     */
    public boolean removeDefineFrontDesk(
            final fr.lorlerex.oceanotron.dataset.DefineFrontDesk vDefineFrontDesk) {
        return _defineFrontDeskList.remove(vDefineFrontDesk);
    }

    /**
     * Method removeDefineFrontDeskAt
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineFrontDesk removeDefineFrontDeskAt(
            final int index) {
        return (fr.lorlerex.oceanotron.dataset.DefineFrontDesk) _defineFrontDeskList.remove(index);
    }

    /**
     * Method removeDefineTransformationUnit
     * 
     * @param vDefineTransformationUnit
     */
    public boolean removeDefineTransformationUnit(
            final fr.lorlerex.oceanotron.dataset.DefineTransformationUnit vDefineTransformationUnit) {
        return _defineTransformationUnitList.remove(vDefineTransformationUnit);
    }

    /**
     * Method removeDefineTransformationUnitAt
     * 
     * @param index
     */
    public fr.lorlerex.oceanotron.dataset.DefineTransformationUnit removeDefineTransformationUnitAt(
            final int index) {
        return (fr.lorlerex.oceanotron.dataset.DefineTransformationUnit) _defineTransformationUnitList.remove(index);
    }

    /**
     * Method setDefineDataSet
     * 
     * @param index
     * @param vDefineDataSet
     */
    public void setDefineDataSet(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineDataSet vDefineDataSet)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineDataSetList.size()) {
            // An index equal to the size is rejected here, so set can only replace an existing
            // entry. Growing the list needs an add method.
            throw new IndexOutOfBoundsException("setDefineDataSet: Index value '" + index + "' not in range [0.." + (_defineDataSetList.size() - 1) + "]");
        }
        
        _defineDataSetList.set(index, vDefineDataSet);
    }

    /**
     * Method setDefineDataSet
     * 
     * @param vDefineDataSetArray
     */
    public void setDefineDataSet(
            fr.lorlerex.oceanotron.dataset.DefineDataSet[] vDefineDataSetArray) {
        //-- copy array
        _defineDataSetList.clear();
        
        // The list is cleared before the loop reads the array's length. A null array therefore
        // throws NullPointerException and leaves the list empty. Null slots are copied as they
        // are. Passing the result of this object's own getDefineDataSet() works, because that
        // result is a separate array.
        for (int i = 0; i < vDefineDataSetArray.length; i++) {
                _defineDataSetList.add(vDefineDataSetArray[i]);
        }
    }

    /**
     * Method setDefineFrontDesk
     * 
     * @param index
     * @param vDefineFrontDesk
     */
    public void setDefineFrontDesk(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineFrontDesk vDefineFrontDesk)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineFrontDeskList.size()) {
            // Same bounds rule as setDefineDataSet: only existing positions 0..size-1 can be
            // replaced.
            throw new IndexOutOfBoundsException("setDefineFrontDesk: Index value '" + index + "' not in range [0.." + (_defineFrontDeskList.size() - 1) + "]");
        }
        
        _defineFrontDeskList.set(index, vDefineFrontDesk);
    }

    /**
     * Method setDefineFrontDesk
     * 
     * @param vDefineFrontDeskArray
     */
    public void setDefineFrontDesk(
            fr.lorlerex.oceanotron.dataset.DefineFrontDesk[] vDefineFrontDeskArray) {
        //-- copy array
        _defineFrontDeskList.clear();
        
        // Same clear-then-copy order as setDefineDataSet, so a null array leaves the list empty
        // before it throws.
        for (int i = 0; i < vDefineFrontDeskArray.length; i++) {
                _defineFrontDeskList.add(vDefineFrontDeskArray[i]);
        }
    }

    /**
     * Method setDefineTransformationUnit
     * 
     * @param index
     * @param vDefineTransformationUnit
     */
    public void setDefineTransformationUnit(
            final int index,
            final fr.lorlerex.oceanotron.dataset.DefineTransformationUnit vDefineTransformationUnit)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _defineTransformationUnitList.size()) {
            // Same bounds rule as setDefineDataSet: only existing positions 0..size-1 can be
            // replaced.
            throw new IndexOutOfBoundsException("setDefineTransformationUnit: Index value '" + index + "' not in range [0.." + (_defineTransformationUnitList.size() - 1) + "]");
        }
        
        _defineTransformationUnitList.set(index, vDefineTransformationUnit);
    }

    /**
     * Method setDefineTransformationUnit
     * 
     * @param vDefineTransformationUnitArray
     */
    public void setDefineTransformationUnit(
            fr.lorlerex.oceanotron.dataset.DefineTransformationUnit[] vDefineTransformationUnitArray) {
        //-- copy array
        _defineTransformationUnitList.clear();
        
        // Same clear-then-copy order as setDefineDataSet, so a null array leaves the list empty
        // before it throws.
        for (int i = 0; i < vDefineTransformationUnitArray.length; i++) {
                _defineTransformationUnitList.add(vDefineTransformationUnitArray[i]);
        }
    }

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static fr.lorlerex.oceanotron.dataset.Oceanotron unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's Unmarshaller returns Object, so the cast gives callers the typed root object.
        return (fr.lorlerex.oceanotron.dataset.Oceanotron) Unmarshaller.unmarshal(fr.lorlerex.oceanotron.dataset.Oceanotron.class, reader);
    }

    /**
     * Method validate
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call and checks this object against Castor's rules
        // for the class. The three list fields carry minOccurs 0, so an empty list does not fail
        // that check.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
