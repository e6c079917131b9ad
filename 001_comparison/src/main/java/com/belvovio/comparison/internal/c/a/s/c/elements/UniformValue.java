/*
 * Holds a uniform flag and a value string, read from attributes and written back as attributes,
 * with child elements skipped. Both constructors start uniform as true, so a missing attribute
 * means true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class UniformValue extends OdfElementBase {
    private boolean uniform;
    private String value;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("uniform", "value");

    public UniformValue(XmlReader reader) {
        resetUniform();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    // The parsed flag overwrites the true default only when the attribute is
                    // present.
                    uniform = XmlConvert.toBoolean(value);
                    return true;
                case 1:
                    UniformValue.this.value = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        skipChildren(reader);
    }

    public UniformValue() {
        resetUniform();
    }

    private void resetUniform() {
        uniform = true;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The flag is written only when false, so the emitted text is always "0", and a true flag
        // produces no attribute.
        if (!uniform) {
            writer.writeAttribute("uniform", uniform ? "1" : "0");
        }
        // Unlike the flag, value is always written; it stays null until it is read or set.
        writer.writeAttribute("value", value);
        writer.writeEndElement();
    }

    public final boolean isUniform() {
        return uniform;
    }

    public final void setUniform(boolean value) {
        uniform = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
