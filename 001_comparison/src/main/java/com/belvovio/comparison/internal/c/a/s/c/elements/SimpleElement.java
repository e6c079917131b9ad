package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Keeps no attributes or content. writeElement always writes an empty element with the given
 * prefix and name.
 */
public class SimpleElement extends OdfElementBase {
    /**
     * Any children are discarded. Writing gives an empty element under the caller's name.
     */
    public SimpleElement(XmlReader xmlReader) {
        this.skipChildren(xmlReader);
    }

    public SimpleElement() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
