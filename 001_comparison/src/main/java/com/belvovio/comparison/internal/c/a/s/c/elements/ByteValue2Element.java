/*
 * Holds one byte from the val attribute, defaulting to 2, and writes it back under the caller's
 * prefix and name. The reading constructor sets the default first, so a missing val leaves 2, and
 * then discards children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.Converter;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class ByteValue2Element extends OdfElementBase {

    private byte value;
    private static final NameIndex NAMES = new NameIndex("val");

    public ByteValue2Element(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        ByteValue2Element.this.value = Converter.parseByte(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public ByteValue2Element() {
        init();
    }

    private void init() {
        this.value = 2;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // val is written every time, even when it holds the default, so an element parsed without
        // val is written back with an explicit val of 2.
        writer.writeAttribute("val", Converter.formatByte(value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    /**
     * There is no range check: any byte, negatives included, is accepted and later written through
     * Converter.formatByte.
     */
    public final void setValue(byte value) {
        this.value = value;
    }
}
