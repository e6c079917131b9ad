/*
 * Wraps a single int taken from a "val" attribute. The reader constructor converts the attribute
 * with ValueConverter.toInt and skips any children, the no-argument constructor starts at zero,
 * and writeElement writes the value back as an attribute only when its low 16 bits are not all
 * zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class IntValue2 extends OdfElementBase {
    private int value;

    private void initValue() {
        this.value = 0;
    }

    public IntValue2(final XmlReader reader) {
        this.initValue();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                switch (IntValue2.valKey.indexOf(key)) {
                    case 0:
                        // An absent "val" attribute leaves the value at the 0 set by initValue.
                        IntValue2.this.value = ValueConverter.toInt(value);
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public IntValue2() {
        this.initValue();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Only the low 16 bits are tested: a value of 5 is written as val="5", while 0 and 65536
        // both produce an element with no attribute.
        if ((this.value & 0xFFFF) != 0x0) {
            writer.writeAttribute("val", ValueConverter.fromInt(this.value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }

    private static final NameIndex valKey = new NameIndex("val");
}
