package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Writes an element with no attributes or children. Whatever the source element contained is
 * skipped on read.
 */
public class EmptyElement10 extends OdfElementBase
{
    public EmptyElement10(XmlReader reader)
    {
        skipChildren(reader);
    }

    public EmptyElement10()
    {
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);
        writer.writeEndElement();
    }
}
