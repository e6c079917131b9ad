/*
 * Carries one optional name attribute. The reader constructor stores that attribute and skips any
 * children, and writeTo writes the attribute back only when it was set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;

public class NameElement extends OdfElementBase {
    private String name;
    private static final NameIndex attributeNames = new NameIndex("name");

    /**
     * If the input has no name attribute, name stays null and writeTo emits an element with no
     * attributes.
     */
    public NameElement(XmlReader reader) {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String attribute) {
                switch(NameElement.attributeNames.indexOf(localName)) {
                    case 0:
                        NameElement.this.name = attribute;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    /**
     * This class has no setter for name, so an instance built this way always writes an empty
     * element.
     */
    public NameElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttribute("name", this.name);
        }

        writer.writeEndElement();
    }
}
