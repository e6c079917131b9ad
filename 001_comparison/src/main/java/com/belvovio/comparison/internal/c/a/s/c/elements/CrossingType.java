/*
 * Wraps one "val" attribute whose text is converted with TickMark.parse and TickMark.format; the
 * default is the value parsed from "cross", and child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class CrossingType extends OdfElementBase {
    private int value;
    public static final int CROSS = TickMark.parse("cross");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public CrossingType(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        CrossingType.this.value = TickMark.parse(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public CrossingType() {
        resetDefaults();
    }

    /**
     * Both constructors call this first, so the reader constructor keeps CROSS when the attribute
     * is absent.
     */
    private void resetDefaults() {
        value = CROSS;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The default is not written. An input that spelled out val="cross" therefore comes back
        // without the attribute, and both forms read back as the same value.
        if (value != CROSS)
            writer.writeAttribute("val", TickMark.format(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
