/*
 * Reads a single attribute into a string and writes it back unchanged, under the same qualified
 * name; content inside the element is not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with a single w:val attribute.
public class WidthValue extends OdfElementBase {
    /**
     * This field has no default, so it stays null unless the attribute is read, and writeElement
     * passes it on without a check.
     */
    private String value;

    private static final NameIndex attrNames = new NameIndex("w:val");

    public WidthValue(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attrNames.indexOf(attrName)) {
                    case 0:
                        value = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is handed to skipChildren and not stored.
        skipChildren(reader);
    }

    /**
     * Leaves value null, so a caller needs to give it a value before writing.
     */
    public WidthValue() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("w:val", this.value);
        writer.writeEndElement();
    }
}
