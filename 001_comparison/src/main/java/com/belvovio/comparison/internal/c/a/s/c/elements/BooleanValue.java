/*
 * Holds one boolean read from the "val" attribute of an XML element and writes it back in the same
 * attribute. The reading constructor parses the attributes and then skips any child content, while
 * the no-arg constructor leaves the value false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BooleanValue extends OdfElementBase
{
    /**
     * Stays false when the element has no "val" attribute, since only that attribute assigns it on
     * reading.
     */
    private boolean value;

    public BooleanValue(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        BooleanValue.this.value = ValueConverter.parseBooleanValue(value);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public BooleanValue()
    {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        // Uses the fixed "p14" prefix and its namespace URI whatever prefix the caller passes;
        // only localName comes from the arguments.
        writer.writeStartElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // Written as "1" or "0", so true is written as "1".
        writer.writeAttribute("val", value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue()
    {
        return value;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "val");

}
