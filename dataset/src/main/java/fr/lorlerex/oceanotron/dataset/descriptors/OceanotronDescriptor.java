/*
 * Tells Castor how Oceanotron maps to XML: a root element "oceanotron" holding, in sequence,
 * repeated define-transformationUnit, define-dataSet and define-frontDesk elements. The
 * constructor builds one multivalued field descriptor per list. Each has an anonymous handler that
 * reads the list as an array, appends one entry per element, clears the list, and creates empty
 * entries for Castor to fill. Because each descriptor is registered with addSequenceElement in
 * turn, that order sets the expected child order. The getters report the Java class and element
 * name, and return null for namespace, identity and access mode, since nothing here assigns those.
 */
package fr.lorlerex.oceanotron.dataset.descriptors;

/**
 * Class OceanotronDescriptor.
 */
public class OceanotronDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition
     */
    private boolean _elementDefinition;

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public OceanotronDescriptor() {
        // getXMLName returns xmlName as the element name. _elementDefinition set to true is what
        // isElementDefinition reports.
        super();
        xmlName = "oceanotron";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each field block below, and each block reassigns all
        // of them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;

        //-- initialize element descriptors

        //-- _defineTransformationUnitList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.lorlerex.oceanotron.dataset.DefineTransformationUnit.class, "_defineTransformationUnitList", "define-transformationUnit", org.exolab.castor.xml.NodeType.Element);
        // The handler lets Castor reach Oceanotron's fields only through its public list methods.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                // Returns a fresh array copy. Castor reads that array when writing the elements,
                // so the list itself is not touched.
                return target.getDefineTransformationUnit();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    // Called once per define-transformationUnit element read, appending in
                    // document order. Any failure, such as a ClassCastException for a wrong value
                    // type, is rethrown as IllegalStateException built from ex.toString(), so the
                    // original exception is not attached as its cause.
                    target.addDefineTransformationUnit( (fr.lorlerex.oceanotron.dataset.DefineTransformationUnit) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    // Resetting empties the whole list instead of removing a single value.
                    target.removeAllDefineTransformationUnit();
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a new empty entry and ignores the parent argument.
                return new fr.lorlerex.oceanotron.dataset.DefineTransformationUnit();
            }
        } );
        // The field is marked as a list whose components are DefineTransformationUnit, and
        // setMultivalued(true) lets the element repeat, each occurrence adding one value.
        desc.setSchemaType("list");
        desc.setComponentType("fr.lorlerex.oceanotron.dataset.DefineTransformationUnit");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: desc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only a minimum of 0 is set and no maximum, so any number of these elements, including
        // none, is allowed.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        // Registered first, so define-transformationUnit elements come before define-dataSet and
        // define-frontDesk.
        addSequenceElement(desc);
        //-- _defineDataSetList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.lorlerex.oceanotron.dataset.DefineDataSet.class, "_defineDataSetList", "define-dataSet", org.exolab.castor.xml.NodeType.Element);
        // This handler follows the transformation-unit handler above, using the DefineDataSet list
        // methods.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                return target.getDefineDataSet();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    // Called once per define-dataSet element, appending in document order.
                    // Failures are wrapped the same way as for transformation units.
                    target.addDefineDataSet( (fr.lorlerex.oceanotron.dataset.DefineDataSet) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    target.removeAllDefineDataSet();
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.lorlerex.oceanotron.dataset.DefineDataSet();
            }
        } );
        desc.setSchemaType("list");
        desc.setComponentType("fr.lorlerex.oceanotron.dataset.DefineDataSet");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: desc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        // Registered second, between the transformation-unit and front-desk elements.
        addSequenceElement(desc);
        //-- _defineFrontDeskList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.lorlerex.oceanotron.dataset.DefineFrontDesk.class, "_defineFrontDeskList", "define-frontDesk", org.exolab.castor.xml.NodeType.Element);
        // This handler follows the same pattern, using the DefineFrontDesk list methods.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                return target.getDefineFrontDesk();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    // Called once per define-frontDesk element, appending in document order.
                    target.addDefineFrontDesk( (fr.lorlerex.oceanotron.dataset.DefineFrontDesk) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    fr.lorlerex.oceanotron.dataset.Oceanotron target = (fr.lorlerex.oceanotron.dataset.Oceanotron) object;
                    target.removeAllDefineFrontDesk();
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.lorlerex.oceanotron.dataset.DefineFrontDesk();
            }
        } );
        desc.setSchemaType("list");
        desc.setComponentType("fr.lorlerex.oceanotron.dataset.DefineFrontDesk");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: desc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        // Registered last, so define-frontDesk elements close the sequence.
        addSequenceElement(desc);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Returns null, so this descriptor sets no access mode.
        return null;
    }

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // identity is never assigned here, so it is null and Oceanotron has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass(
    ) {
        // Binds this descriptor to the Oceanotron class that the handlers cast to.
        return fr.lorlerex.oceanotron.dataset.Oceanotron.class;
    }

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // nsPrefix and nsURI are never assigned here, so both getters return null and the element
        // has no namespace.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator, so validation uses the field validators
        // attached in the constructor.
        return this;
    }

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     */
    public boolean isElementDefinition(
    ) {
        // Returns true as set in the constructor, so Oceanotron is described as an element.
        return _elementDefinition;
    }

}
