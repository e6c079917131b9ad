/*
 * Reads and writes an element whose only content is the text:style-name attribute; nested elements
 * are skipped while reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class TextStyleName extends OdfElementBase {
    private String styleName;

    public TextStyleName(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                // The attribute is matched by its full prefixed name, text:style-name, not by a
                // bare local name.
                switch (TextStyleName.attributeNames.indexOf(attrName)) {
                    case 0:
                        TextStyleName.this.styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public TextStyleName() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Left out when null, so an element built with the no-argument constructor is written with
        // no attributes at all.
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }

        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("text:style-name");
}
