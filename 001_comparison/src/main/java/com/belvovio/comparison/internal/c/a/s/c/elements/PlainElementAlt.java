/*
 * Represents an element with no kept data: reading skips its contents and writing emits just an
 * empty element with the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class PlainElementAlt extends OdfElementBase {

    public PlainElementAlt(XmlReader reader) {
        skipChildren(reader);
    }

    public PlainElementAlt() {
    }

    /**
     * Anything skipped during reading is not written back, so only the bare start and end tags
     * appear.
     */
    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        writer.writeEndElement();
    }
}
