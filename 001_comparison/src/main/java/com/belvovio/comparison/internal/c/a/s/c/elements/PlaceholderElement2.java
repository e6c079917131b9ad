/*
 * Stands for an element that carries nothing: the reader constructor parses no attributes and
 * skips its children, and writeElement produces just an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;

public class PlaceholderElement2 extends ElementBase {
    public PlaceholderElement2(XmlReader reader) {
        this.skipChildren(reader);
    }

    public PlaceholderElement2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
