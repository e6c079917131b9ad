/*
 * Stands for an element with no attributes or content kept: reading discards any children, and
 * writing emits an empty element under the given namespace and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class EmptyElement11 extends OdfElementBase
{
    public EmptyElement11(XmlReader reader)
    {
        skipChildren(reader);
    }

    public EmptyElement11()
    {
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);
        writer.writeEndElement();
    }
}
