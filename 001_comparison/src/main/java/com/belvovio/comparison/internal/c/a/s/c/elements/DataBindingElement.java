/*
 * Keeps three w:-prefixed attributes of an XML element as raw strings, with no conversion, and
 * ignores the element's children. parseAttributes routes each attribute name through the index
 * table to one field. writeElement emits the attributes in a fixed order and omits only
 * prefixMappings when it is null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DataBindingElement extends OdfElementBase
{
    private String prefixMappings;

    private String xpath;

    private String storeItemId;

    /**
     * Indexes 0, 1 and 2 match the switch cases, and the stored names keep the "w:" prefix, so
     * lookups use the prefixed name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "w:prefixMappings", "w:xpath", "w:storeItemID" });

    /**
     * Fields start as null here, and writeElement omits only prefixMappings for null.
     */
    public DataBindingElement()
    {
    }

    public DataBindingElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        prefixMappings = value;
                        return true;

                    case 1:
                        xpath = value;
                        return true;

                    case 2:
                        storeItemId = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        // Children of this element are dropped.
        skipChildren(reader);
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elName)
    {
        xmlWriter.writeStartElement( prefix, elName, null);
        // Only prefixMappings is optional on output; xpath and storeItemId are passed to
        // writeAttribute whatever their value.
        if (prefixMappings != null)
            xmlWriter.writeAttribute("w:prefixMappings", prefixMappings);
        xmlWriter.writeAttribute("w:xpath", xpath);
        xmlWriter.writeAttribute("w:storeItemID", storeItemId);
        xmlWriter.writeEndElement();
    }
}
