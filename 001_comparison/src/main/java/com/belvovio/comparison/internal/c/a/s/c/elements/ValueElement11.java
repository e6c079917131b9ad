/*
 * Reads and writes an element whose only recognised content is an integer val attribute; nested
 * content is skipped on read and never written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.ValueParser;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

// Element carrying a single integer "val" attribute.
public class ValueElement11 extends OdfElementBase {
    /**
     * Stays 0 when val is absent or the no-argument constructor is used, and writeElement still
     * emits it, so a missing val is written back as val="0".
     */
    private int value;

    private static final NameIndex valueAttributes = new NameIndex(
            "val");

    public ValueElement11(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (valueAttributes.indexOf(attrName)) {
                    case 0:
                        value = ValueParser.parseInt(attrValue);
                        return true;
                }
                return false;
            }
        });

        // Nested elements are skipped rather than stored, so they do not survive a
        // read-then-write.
        skipChildren(reader);
    }

    public ValueElement11() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Always written; for example, a value of 5 becomes val="5".
        writer.writeAttribute("val", ValueParser.formatInt(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
