/*
 * Carries a list level entry with a type code and a numeric level, both read from attributes;
 * children are skipped. The type is parsed and named through ChartGroupCodes and is always
 * written, while lvl is written only when its low 32 bits are nonzero. Both default to 0, and the
 * getters and setters expose the raw values.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;

public class ListLevel2 extends ElementBase {
    private byte type;
    private long level;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "lvl");

    public ListLevel2(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ListLevel2.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ListLevel2.this.type = ChartGroupCodes.parseGroupCode(value);
                        return true;
                    case 1:
                        // The level is held in a long, and writeElement formats it with
                        // formatUnsignedInt as an unsigned 32-bit number.
                        ListLevel2.this.level = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public ListLevel2() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        this.type = 0;
        this.level = 0L;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // The type has no unset value here, so even the default 0 is named and written.
        writer.writeAttributeString("type", ChartGroupCodes.groupCodeName(this.type));
        // Only the low 32 bits are tested: a level of 4294967296 has low bits 0 and is left out,
        // while 3 writes lvl="3".
        if ((this.level & 0xFFFFFFFFL) != 0x0L) {
            writer.writeAttributeString("lvl", XmlConvert.formatUnsignedInt(this.level));
        }
        writer.writeEndElement();
    }

    public final byte getType() {
        return this.type;
    }

    public final void setType(final byte value) {
        this.type = value;
    }

    public final long getLevel() {
        return this.level;
    }

    public final void setLevel(final long value) {
        this.level = value;
    }
}
