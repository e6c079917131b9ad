/*
 * Carries a single "text:name" attribute read from an element and written back unchanged, with any
 * child content skipped while reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class TextName extends OdfElementBase {
    private String textName;

    public TextName(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String text) {
                int handled = 0;
                switch (TextName.textNameKey.indexOf(key)) {
                    case 0:
                        TextName.this.textName = text;
                        handled = 1;
                        break;
                }
                return handled != 0;
            }
        });
        // Children are skipped so the reader ends past this element and the parent parser keeps
        // its place.
        this.skipChildren(reader);
    }

    public TextName() {
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Unlike the other single-attribute elements here, the attribute is written with no null
        // check, even when no name was read or set.
        writer.writeAttribute("text:name", this.textName);
        writer.writeEndElement();
    }

    private static final NameIndex textNameKey = new NameIndex("text:name");
}
