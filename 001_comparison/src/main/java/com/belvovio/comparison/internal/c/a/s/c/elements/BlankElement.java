/*
 * Stands for an element that carries nothing: reading parses no attributes and skips its children,
 * and writing emits an empty element under the given name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;

public class BlankElement extends ElementBase {
    public BlankElement(XmlReader reader) {
        this.skipChildren(reader);
    }

    public BlankElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
