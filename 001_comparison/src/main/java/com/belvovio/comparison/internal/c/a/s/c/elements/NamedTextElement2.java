/*
 * Holds the text:name attribute of an element. When read, it keeps that attribute and skips any
 * nested content. writeElement writes text:name back on every call, with no null check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class NamedTextElement2 extends OdfElementBase {
    private String name;

    public NamedTextElement2(XmlReader reader) {

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TEXT_LOOKUP.indexOf(name)) {
                    case 0:
                        // The handler's parameter name hides the field, so the field is reached
                        // through the outer instance.
                        NamedTextElement2.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public NamedTextElement2() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        writer.writeAttributeString("text:name", this.name);
        writer.writeEndElement();
    }

    private static final NameIndex TEXT_LOOKUP = new NameIndex(
            "text:name"
    );
}
