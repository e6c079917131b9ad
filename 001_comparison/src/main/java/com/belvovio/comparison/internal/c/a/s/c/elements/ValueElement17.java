/*
 * Wraps a single "val" attribute converted by LegendPositionConverter, with "r" as its default.
 * The value is written back only when it differs from that default, and child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement17 extends OdfElementBase
{
    public ValueElement17(XmlReader reader)
    {
        // The default is set before parsing, so an element without "val" ends up holding the code
        // for "r".
        resetDefaults();
        parseAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        value = LegendPositionConverter.fromName(attributeValue);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public ValueElement17()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        value = DEFAULT_VALUE;
    }

    private int value;

    public static final int DEFAULT_VALUE = LegendPositionConverter.fromName("r");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // As a round-trip example, reading val="r" stores DEFAULT_VALUE, so the written element
        // has no "val" attribute, and reading that element back gives the same value.
        if (value != DEFAULT_VALUE)
        {
            writer.writeAttribute("val", LegendPositionConverter.toName(value));
        }

        writer.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
