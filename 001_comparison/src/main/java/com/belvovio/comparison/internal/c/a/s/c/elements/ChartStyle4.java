/*
 * Keeps the width and style name attributes of one element and writes them back. Child content is
 * skipped when reading and so is never written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChartStyle4 extends OdfElementBase
{
    public ChartStyle4(XmlReader reader)
    {
        parseAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                // Cases 0 and 1 follow the order of ATTRIBUTE_NAMES, so svg:width fills width and
                // chart:style-name fills styleName; any other name gives false.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        width = attributeValue;
                        return true;
                    case 1:
                        styleName = attributeValue;
                        return true;
                }

                return false;
            }
        });
        // Nested content is discarded here, so writeElement emits an empty element that carries
        // only the two attributes.
        skipChildren(reader);
    }

    public ChartStyle4()
    {
    }

    private String width;
    private String styleName;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:width", "chart:style-name");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Each attribute is written only when it was read, so an element read with neither
        // attribute is written back with no attributes.
        if (width != null)
        {
            writer.writeAttribute("svg:width", width);
        }

        if (styleName != null)
        {
            writer.writeAttribute("chart:style-name", styleName);
        }

        writer.writeEndElement();
    }

    public final String getStyleName()
    {
        return styleName;
    }
}
