/*
 * Stands for an element that keeps no data: reading neither parses attributes nor keeps child
 * content, and writing emits only an empty element under the given name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class PlainElement7 extends OdfElementBase {
    public PlainElement7(final XmlReader reader) {
        this.skipChildren(reader);
    }

    public PlainElement7() {
    }

    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);
        writer.writeEndElement();
    }
}
