/*
 * Represents an element whose attributes and content are not kept. Reading passes the element
 * straight to skipChildren, and writing emits only a bare start and end tag with the given prefix
 * and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class EmptyElement8 extends ElementBase {
    public EmptyElement8(XmlReader reader) {
        skipChildren(reader);
    }

    public EmptyElement8() {
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
