/*
 * Tells Castor's XML binding how a Parameter maps to XML: the element named "parameter", whose
 * text goes to the content and whose name attribute goes to the name. Every field descriptor gets
 * a handler that casts the bound object to Parameter and calls its getter or setter. Both
 * descriptors are registered in the constructor, so the mapping is complete once the object is
 * built.
 */
package fr.lorlerex.oceanotron.dataset.descriptors;

/**
 * Class ParameterDescriptor: the parameter element, its name attribute and its text.
 */
public class ParameterDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;


      //----------------/
     //- Constructors -/
    //----------------/

    public ParameterDescriptor() {
        super();
        xmlName = "parameter";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;

        //-- _content: the element's text
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_content", "PCDATA", org.exolab.castor.xml.NodeType.Text);
        desc.setImmutable(true);
        // getValue is used when writing XML and setValue when reading it; both cast to Parameter,
        // so binding any other object type fails with a ClassCastException.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                return ((fr.lorlerex.oceanotron.dataset.Parameter) object).getContent();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                ((fr.lorlerex.oceanotron.dataset.Parameter) object).setContent( (java.lang.String) value);
            }
            // The handler creates no value object itself and leaves the String to the
            // unmarshaller.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _name: the name attribute
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                return ((fr.lorlerex.oceanotron.dataset.Parameter) object).getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                ((fr.lorlerex.oceanotron.dataset.Parameter) object).setName( (java.lang.String) value);
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass(
    ) {
        return fr.lorlerex.oceanotron.dataset.Parameter.class;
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
        // True because this descriptor describes a whole element named by getXMLName, not a type
        // nested inside another element.
        return true;
    }

}
