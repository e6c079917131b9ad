/*
 * Represents an element whose attributes and content are not kept. Reading it skips its children,
 * and writing it produces an empty start/end pair.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PlainElement6 extends OdfElementBase {
    public PlainElement6(XmlReader xmlReader) {
        // Skips the element's children so the reader moves on without storing anything from them.
        skipChildren(xmlReader);
    }

    public PlainElement6() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        xmlWriter.writeEndElement();
    }
}
