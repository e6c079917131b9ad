/*
 * Stands for an element with no data: reading skips its content without parsing attributes, and
 * writing emits an empty element under the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class EmptyElement6 extends OdfElementBase {
    public EmptyElement6(XmlReader reader) {
        skipChildren(reader);
    }

    public EmptyElement6() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeEndElement();
    }
}
