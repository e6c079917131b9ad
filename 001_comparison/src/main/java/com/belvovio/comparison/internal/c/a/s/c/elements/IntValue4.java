/*
 * Wraps one int carried in a "val" attribute, reading it from an element and writing it back;
 * child elements are skipped and the value defaults to -1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class IntValue4 extends OdfElementBase {
    private static final NameIndex KEYS = new NameIndex("val");
    private int value;

    public IntValue4(XmlReader reader) {
        // Sets -1 before parsing, so the field keeps that value when no val attribute is present.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String second, String third) {
                // Claims only the val name and converts its text with ValueConverter.parseInt;
                // every other name reports false and is not stored.
                switch (KEYS.indexOf(second))
                {
                    case 0:
                        value = ValueConverter.parseInt(third);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public IntValue4() {
        resetDefaults();
    }

    private void resetDefaults() {
        value = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName) {
        writer.writeStartElement(prefix, wrapperName, null);
        // Writes the current value on every call, including the default -1.
        writer.writeAttributeString("val", ValueConverter.formatInt(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
