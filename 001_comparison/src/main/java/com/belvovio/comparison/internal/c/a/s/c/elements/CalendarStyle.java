/*
 * Holds an optional "number:calendar" attribute, read from an XmlReader with children skipped, and
 * writes it back, first declaring the OpenDocument data-style namespace under the prefix "number"
 * if the writer has no prefix bound to it yet.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.ported.office.drawing.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CalendarStyle extends OdfElementBase {
    private String calendar;

    public CalendarStyle(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0: {
                        calendar = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public CalendarStyle() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // A null calendar means the attribute was absent, and the element is written empty.
        if (calendar != null) {
            // The namespace is declared only when it is not already bound, so the "number:" prefix
            // on the attribute resolves and a second declaration is not added.
            if (writer.getPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
            	writer.writeNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", calendar);
        }
        writer.writeEndElement();
    }

    /**
     * The key includes the "number:" prefix, so case 0 matches only an attribute name given in
     * exactly that form.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("number:calendar"
    );
}
