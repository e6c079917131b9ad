/*
 * Stands for an element whose content is not kept: reading skips all its children and stores no
 * attributes, and writeTo emits an empty element with the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmptyElement15 extends OdfElementBase {
    public EmptyElement15(XmlReader reader) {
        this.skipChildren(reader);
    }

    public EmptyElement15() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
