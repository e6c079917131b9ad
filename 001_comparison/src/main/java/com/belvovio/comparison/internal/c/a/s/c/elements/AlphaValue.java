/*
 * Reads and writes an element whose one integer attribute, val, defaults to 150. The reader
 * constructor sets that default, replaces it when val is present and ignores child content.
 * writeElement emits val only when the value is not the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class AlphaValue extends ElementBase {
    private int value;
    private static final NameIndex attributeNames = new NameIndex("val");

    public AlphaValue(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (AlphaValue.attributeNames.indexOf(localName)) {
                    case 0:
                        AlphaValue.this.value = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped, so only the val attribute survives a read/write round trip.
        this.skipChildren(reader);
    }

    public AlphaValue() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.value = 150;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 16 bits are compared with 150. A value of 150 leaves val out, while 200 is
        // written.
        if ((this.value & 0xFFFF) != 150) {
            writer.writeAttributeString("val", ValueConverter.numberToString(this.value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }
}
