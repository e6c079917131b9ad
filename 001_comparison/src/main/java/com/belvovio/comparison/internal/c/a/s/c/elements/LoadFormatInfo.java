/*
 * Reads an element by skipping all of its children and writes it back as an empty element under
 * the given prefix and name, so none of its content or attributes are written out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

public class LoadFormatInfo
        extends OdfElementBase {
    public LoadFormatInfo(XmlReader reader) {
        this.skipChildren(reader);
    }

    public LoadFormatInfo() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        writer.writeEndElement();
    }
}
