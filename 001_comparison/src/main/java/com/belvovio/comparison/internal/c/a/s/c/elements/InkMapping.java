/*
 * Holds an InkML element with an optional xml:id, an invertible flag and one mapping child. The
 * reading constructor resets the flag to false, reads the attributes and then parses the mapping
 * child. writeElement writes them back in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// This class represents an InkML element with a &lt;mapping&gt; child.
/// </summary>
public class InkMapping extends OdfElementBase {
    private String id;
    /**
     * False is the default, so the attribute is written only when the flag is true, and reading
     * the output back gives false again.
     */
    private boolean invertible;
    private CustomXmlMapping mapping;


    public InkMapping(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        id = attrValue;
                        return true;
                    }
                    case 1: {
                        // If the attribute is missing, the flag keeps the false set by
                        // initDefaults.
                        invertible = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Parse child elements, if any
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The mapping child sits at index 2 of the same name table used for attributes.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: {
                        mapping = new CustomXmlMapping(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }


    private static final NameIndex attributeNames = new NameIndex(
            "xml:id",
            "invertible",
            "mapping");


    /**
     * A new element gets an empty mapping child, while a parsed one has mapping null when no
     * mapping child was read.
     */
    public InkMapping() {
        initDefaults();
        mapping = new CustomXmlMapping();
    }


    private void initDefaults() {
        invertible = false;
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (id != null)
            writer.writeAttribute("xml:id", id);
        // The check leaves out a false flag, so the value written here is always "1".
        if (invertible)
            writer.writeAttribute("invertible", invertible ? "1" : "0");

        // Save child elements
        if (mapping != null)
            mapping.writeElement("inkml", writer, "mapping");

        writer.writeEndElement();
    }


}
