/*
 * Stores a point's x and y attributes as raw strings, with no numeric parsing, and writes both
 * back on an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class PointElement extends OdfElementBase
{
    private String x;
    private String y;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "x", "y");

    public PointElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(localName))
                {
                    case 0:
                        x = value;
                        return true;
                    case 1:
                        y = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are skipped and not kept, so they are lost on write.
        skipChildren(reader);
    }

    public PointElement()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);
        // x and y are written with no null check, unlike the optional attributes of other
        // elements, so a point built with the no-arg constructor needs setX and setY before
        // writing.
        writer.writeAttribute("x", x);
        writer.writeAttribute("y", y);
        writer.writeEndElement();
    }

    public final String getX()
    {
        return x;
    }

    /**
     * Any string is accepted as is; nothing checks that it holds a number.
     */
    public final void setX(String value)
    {
        x = value;
    }

    public final String getY()
    {
        return y;
    }

    public final void setY(String value)
    {
        y = value;
    }
}
