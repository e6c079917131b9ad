/*
 * Represents an element with a single text:id attribute, read from an XmlReader or left unset, and
 * written back with that attribute alone.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class TextIdReference extends OdfElementBase {

    private String textId;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:id");

    public TextIdReference(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (TextIdReference.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        TextIdReference.this.textId = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child content is skipped and not kept, so writing back never reproduces it.
        this.skipChildren(reader);
    }

    public TextIdReference() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is written on every call, including when textId is still null on an
        // instance built with the no-argument constructor.
        writer.writeAttribute("text:id", textId);
        writer.writeEndElement();
    }
}
