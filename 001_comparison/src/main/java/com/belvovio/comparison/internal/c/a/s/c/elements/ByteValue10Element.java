/*
 * Holds one byte from the val attribute of an element, defaulting to 10, and writes it back as
 * that same element. Both constructors run init, so the default is in place before any parsing,
 * and the reading constructor discards any child content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.Converter;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class ByteValue10Element extends OdfElementBase {

    private byte value;
    private static final NameIndex NAMES = new NameIndex("val");

    public ByteValue10Element(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        ByteValue10Element.this.value = Converter.parseByte(value);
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

    public ByteValue10Element() {
        init();
    }

    private void init() {
        this.value = 10;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The attribute is left out when it equals the default, so an element read without val is
        // also written without it. Masking reads the byte as unsigned: -6 becomes 250, which is
        // not 10, so it is written.
        if ((value & 0xFF) != 10) {
            writer.writeAttribute("val", Converter.formatByte(this.value));
        }
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
