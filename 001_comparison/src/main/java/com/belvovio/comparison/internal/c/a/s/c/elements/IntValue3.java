/*
 * Wraps one int taken from the val attribute of an element and writes it back the same way; nested
 * content is skipped while reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class IntValue3 extends OdfElementBase {
    private int value;

    public IntValue3(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (IntValue3.attributeNames.indexOf(attrName)) {
                    case 0:
                        // XmlConvert.toInt parses the text; without a val attribute the field
                        // stays 0.
                        IntValue3.this.value = XmlConvert.toInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public IntValue3() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // val is written on every call, so a value that was never read or set is output as 0.
        writer.writeAttribute("val", XmlConvert.fromInt(this.getValue()));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private static final NameIndex attributeNames = new NameIndex("val");
}
