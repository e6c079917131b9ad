/*
 * Reads an element with an unsigned value attribute and an integer id attribute, ignoring child
 * content, and writes both back as an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class ValueWithId extends OdfElementBase {
    /**
     * Stays 0 when the attribute is absent, and it is still written then, because w:val has no
     * sentinel.
     */
    private long value;
    /**
     * 0 serves as "absent": an id of 0, whether parsed or defaulted, is never written.
     */
    private int id;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val", "w:id");

    public ValueWithId(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {
                switch (ValueWithId.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ValueWithId.this.value = parseUnsignedLong(text);
                        return true;
                    case 1:
                        ValueWithId.this.id = ValueConverter.parseInt(text);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept, so writeElement emits only the two attributes.
        skipChildren(reader);
    }

    public ValueWithId() {
        initDefaults();
    }

    private void initDefaults() {
        id = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttributeString("w:val", ValueConverter.formatUInt(value));
        if (id != 0) {
            writer.writeAttributeString("w:id", ValueConverter.formatInt(id));
        }
        writer.writeEndElement();
    }

}
