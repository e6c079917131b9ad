/*
 * Holds a start and end pair read from the st and end attributes as unsigned longs, exposes
 * getters and setters, and writes both attributes back on every call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TimeRange extends ElementBase {
    /**
     * Both default to 0 when absent or after the no-argument constructor, because this class has
     * no unset marker and no resetDefaults.
     */
    private long start;
    private long end;
    private static final NameIndex RANGE_KEYS;

    public TimeRange(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (RANGE_KEYS.indexOf(name)) {
                    case 0:
                        TimeRange.this.start = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        TimeRange.this.end = ElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child elements are skipped and not stored.
        this.skipChildren(reader);
    }

    public TimeRange() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are always written, so an attribute missing on input comes back out as
        // "0".
        writer.writeAttributeString("st", XmlConvert.formatLong(this.start));
        writer.writeAttributeString("end", XmlConvert.formatLong(this.end));
        writer.writeEndElement();
    }

    public final long getStart() {
        return this.start;
    }

    public final void setStart(long value) {
        this.start = value;
    }

    public final long getEnd() {
        return this.end;
    }

    public final void setEnd(long value) {
        this.end = value;
    }

    static {
        // st maps to case 0 and end to case 1 in the attribute handler.
        RANGE_KEYS = new NameIndex("st", "end");
    }
}
