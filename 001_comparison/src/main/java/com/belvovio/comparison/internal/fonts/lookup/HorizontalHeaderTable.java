/*
 * Parses a horizontal header table field by field and rejects any version other than 1.0 with
 * FormatException. write emits the same fields in the same order with the same widths, so a parsed
 * table writes back out unchanged. Fields held wider than 16 bits are masked back to 16 bits on
 * output.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.FormatException;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;

public class HorizontalHeaderTable extends FontTable {
    public HorizontalHeaderTable(FontDataReader reader) {

        version = reader.readUInt32();
        if ((version & 0xFFFFFFFFL) != (1 << 16)) // 16.16 fixed point, 1.0 in this case.
        {
            throw new FormatException("Unsupported font head version.");
        }

        ascender = reader.readInt16();
        descender = reader.readInt16();
        lineGap = reader.readInt16();
        advanceWidthMax = reader.readUInt16();
        minLeftSideBearing = reader.readInt16();
        minRightSideBearing = reader.readInt16();
        xMaxExtent = reader.readInt16();
        caretSlopeRise = reader.readInt16();
        caretSlopeRun = reader.readInt16();
        caretOffset = reader.readInt16();
        reserved1 = reader.readInt16();
        reserved2 = reader.readInt16();
        reserved3 = reader.readInt16();
        reserved4 = reader.readInt16();
        metricDataFormat = reader.readInt16();
        // The number of full advance-and-bearing entries in the horizontal metrics data.
        numberOfHMetrics = reader.readUInt16();
    }

    public long version;

    public short ascender;

    public short descender;

    public short lineGap;

    public int advanceWidthMax;

    public short minLeftSideBearing;

    public short minRightSideBearing;

    public short xMaxExtent;

    public short caretSlopeRise;

    public short caretSlopeRun;

    public short caretOffset;

    public short reserved1;

    public short reserved2;

    public short reserved3;

    public short reserved4;

    public short metricDataFormat;

    public int numberOfHMetrics;

    /**
     * The field order must match the constructor: 4 bytes of version plus sixteen 2-byte fields
     * give 36 bytes.
     */
    @Override
    public void write(FontDataWriter writer) {
        writer.writeUInt32(version);
        writer.writeInt16(ascender);
        writer.writeInt16(descender);
        writer.writeInt16(lineGap);
        // Only the low 16 bits are written, so an unsigned width of 65535 comes out as 0xFFFF.
        writer.writeInt16((int) advanceWidthMax & 0xFFFF);
        writer.writeInt16(minLeftSideBearing);
        writer.writeInt16(minRightSideBearing);
        writer.writeInt16(xMaxExtent);
        writer.writeInt16(caretSlopeRise);
        writer.writeInt16(caretSlopeRun);
        writer.writeInt16(caretOffset);
        writer.writeInt16(reserved1);
        writer.writeInt16(reserved2);
        writer.writeInt16(reserved3);
        writer.writeInt16(reserved4);
        writer.writeInt16(metricDataFormat);
        // Masked like advanceWidthMax, so counts up to 65535 keep their unsigned value.
        writer.writeInt16((int) numberOfHMetrics & 0xFFFF);
    }
}
