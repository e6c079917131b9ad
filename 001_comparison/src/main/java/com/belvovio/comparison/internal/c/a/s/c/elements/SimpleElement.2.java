package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SimpleElement extends OdfElementBase {

    public SimpleElement() {
    }

    /**
     * Any children are discarded. Writing gives an empty element under the caller's name.
     */
    public SimpleElement(final XmlReader reader) {
        skipChildren(reader);
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
