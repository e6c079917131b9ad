/*
 * Consumes an element without keeping anything. The reader constructor discards its content
 * through skipChildren, and writeElement always writes the element empty, dropping its original
 * attributes and children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class PassThroughElement extends OdfElementBase {

    public PassThroughElement(XmlReader reader)
    {
        this.skipChildren(reader);
    }

    public PassThroughElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeEndElement();
    }
}
