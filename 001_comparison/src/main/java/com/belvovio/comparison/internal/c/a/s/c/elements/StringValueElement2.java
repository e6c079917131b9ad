/*
 * Holds a single val string read from an XmlReader and writes it back. Unlike the integer value
 * elements, it has no default value, and child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StringValueElement2 extends ElementBase {
    /**
     * Stays null when val is absent, or after the no-argument constructor, until setValue is
     * called.
     */
    private String value;
    private static final NameIndex VALUE_KEY;

    public StringValueElement2(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_KEY.indexOf(name)) {
                    case 0:
                        // The attribute text is stored as given, without conversion.
                        StringValueElement2.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public StringValueElement2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is written on every call, with no null check, whatever the field holds.
        writer.writeAttributeString("val", this.value);
        writer.writeEndElement();
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    static {
        VALUE_KEY = new NameIndex("val");
    }
}
