/*
 * Holds a single unsigned value from a "val" attribute. The reader constructor parses that
 * attribute and skips any children. writeElement always writes "val", so an instance made with the
 * no-argument constructor writes val="0".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ValueElement2 extends OdfElementBase
{
    /**
     * Unsigned value stored in a long; it stays 0 when no "val" attribute is read.
     */
    private long value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public ValueElement2(final XmlReader reader)
    {
        this.parseAttributes(reader,
                new AttributeValueHandler()
                {
                    @Override
                    public boolean handleAttribute(String name, String value)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(name))
                        {
                            case 0:
                                // Parsed with parseUnsignedLong, so the text is read as an
                                // unsigned number.
                                ValueElement2.this.value = parseUnsignedLong(value);
                                return true;
                        }

                        return false;
                    }

                });

        // Consumes any child content so that the reader ends past this element.
        this.skipChildren(reader);
    }

    public ValueElement2()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Unlike elements that omit defaults, "val" is written even when the value is 0.
        writer.writeAttributeString("val", XmlValueConverter.toUnsignedString(this.value));
        writer.writeEndElement();
    }

    public final long getValue()
    {
        return value;
    }
}
