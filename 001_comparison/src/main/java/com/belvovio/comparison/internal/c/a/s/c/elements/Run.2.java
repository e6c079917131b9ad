/*
 * Stands for an element whose content is ignored: reading skips every child and writing emits an
 * empty element, so any content is lost on a round trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;

public class Run extends OdfElementBase {

    public Run(XmlReader reader) {
        skipChildren(reader);
    }

    public Run() {
    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        writer.writeEndElement();
    }
}
