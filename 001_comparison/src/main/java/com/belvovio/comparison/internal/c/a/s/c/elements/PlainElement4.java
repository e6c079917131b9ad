/*
 * Writing emits only a start and end tag under the caller's prefix and name, so any content read
 * is lost on a round trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element without attributes; its children are skipped when read.
public class PlainElement4 extends OdfElementBase {
    public PlainElement4(XmlReader reader) {
        skipChildren(reader);
    }

    public PlainElement4() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
