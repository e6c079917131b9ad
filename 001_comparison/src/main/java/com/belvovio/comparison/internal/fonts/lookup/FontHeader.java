/*
 * Parses a font 'head' table field by field from the reader's current position and keeps every
 * field as a public value. Any version other than 1.0, or a magic number that doesn't match,
 * raises FormatException before the remaining fields are read. getStyle turns the low macStyle
 * bits into a style mask.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.FormatException;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;

public class FontHeader {
    public FontHeader(FontDataReader reader) {

        version = reader.readUInt32();
        // The mask compares only the low 32 bits, so 0x00010000 matches however the unsigned read
        // is widened.
        if ((version & 0xFFFFFFFFL) != (1 << 16)) // 16.16 fixed point, 1.0 in this case.
        {
            throw new FormatException("Unsupported font head version.");
        }

        fontRevision = reader.readUInt32();
        checksumAdjustment = reader.readUInt32();

        magicNumber = reader.readUInt32();
        if ((magicNumber & 0xFFFFFFFFL) != 0x5f0f3cf5) {
            throw new FormatException("Unsupported font head magic number.");
        }

        flags = reader.readUInt16();
        unitsPerEm = reader.readUInt16();
        // Each timestamp is consumed as two 32-bit halves and dropped; the four reads must stay so
        // that xMin and the fields after it line up.
        reader.readInt32();
        reader.readInt32(); // creation time
        reader.readInt32();
        reader.readInt32(); // modification time
        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();
        macStyle = reader.readUInt16();
        lowestRecPpem = reader.readUInt16();
        fontDirectionHint = reader.readInt16();
        indexToLocFormat = reader.readInt16();
        glyphDataFormat = reader.readInt16();
    }

    public long version;

    public long fontRevision;

    public long checksumAdjustment;

    public long magicNumber;

    public int flags;

    public int unitsPerEm;

    public short xMin;

    public short yMin;

    public short xMax;

    public short yMax;

    public int macStyle;

    public int lowestRecPpem;

    public short fontDirectionHint;

    public short indexToLocFormat;

    public short glyphDataFormat;

    /**
     * Only bits 0 to 2 of macStyle are kept, each at its own value, so macStyle 0x0023 gives 3 and
     * the 0x0020 bit is dropped.
     */
    public int getStyle() {
        return 0
                | ((((int) (macStyle) & 0xFFFF) & 0x0001) != 0 ? 1 : 0)
                | ((((int) (macStyle) & 0xFFFF) & 0x0002) != 0 ? 2 : 0)
                | ((((int) (macStyle) & 0xFFFF) & 0x0004) != 0 ? 4 : 0);
    }
}
