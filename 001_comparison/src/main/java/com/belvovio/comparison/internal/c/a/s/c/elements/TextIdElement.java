/*
 * Keeps the text:id attribute of an element and writes it back; all child content is skipped on
 * reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextIdElement extends OdfElementBase {
    /**
     * Stays null when the text:id attribute is absent or when the no-argument constructor is used.
     */
    private String name;

    /**
     * The attribute is matched by its prefixed name as handed to the handler, not by its local
     * name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:id");

    public TextIdElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {

                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TextIdElement.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public TextIdElement() {
    }

    @Override
    public void serialize(String prefix, XmlWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        writer.writeAttribute("text:id", this.name);

        writer.writeEndElement();
    }
}
