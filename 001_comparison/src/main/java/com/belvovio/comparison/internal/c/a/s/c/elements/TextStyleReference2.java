package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

/**
 * Represents an element with a single text:style-name attribute, read from an XmlReader or left
 * unset, and written back with only that attribute.
 */
public class TextStyleReference2 extends OdfElementBase {

    private String styleName;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:style-name");

    public TextStyleReference2(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (TextStyleReference2.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        TextStyleReference2.this.styleName = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is consumed and discarded after the attribute is read, so it does not
        // appear in the output.
        this.skipChildren(reader);
    }

    public TextStyleReference2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written on every call, even when styleName was never read or assigned and is still null.
        writer.writeAttribute("text:style-name", styleName);
        writer.writeEndElement();
    }
}
