/*
 * Represents an element with no stored attributes or content. Parsing skips its children, and
 * writeTo emits only an empty start and end tag under the given prefix and local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;

public class EmptyElement3 extends OdfElementBase {
    public EmptyElement3(XmlReader reader) {
        this.skipChildren(reader);
    }

    public EmptyElement3() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
