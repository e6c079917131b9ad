/*
 * Represents an element with no attributes or content: reading skips its children without parsing
 * any attributes, and writing emits only an empty start and end element pair.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PlainElement2 extends OdfElementBase {
    public PlainElement2(final XmlReader reader) {
        skipChildren(reader);
    }

    public PlainElement2() {
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        writer.writeEndElement();
    }
}
