/*
 * Type 1025, version 1 record holding a ratio, an index, two short offsets, a 64-byte data block
 * and a count. read and write handle these fields in that order, and getBodySize reports a fixed
 * 80.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;

public class ImageDataRecord extends Record {
    private long ratio;
    private int index;
    private short xOffset;
    private short yOffset;
    private byte[] data;
    private int count;

    public ImageDataRecord() {
        getHeader().setType(1025);
        getHeader().setVersion((byte) 1);
        ratio = 16777216L;
        index = Integer.MAX_VALUE;
        xOffset = 0;
        yOffset = 0;
        count = 1;
        // The data block starts as 64 zero bytes, and count starts at 1.
        data = new byte[64];
    }

    @Override
    protected void read(RecordReader reader) {
        ratio = reader.readLong();
        index = reader.readInt();
        xOffset = reader.readShort();
        yOffset = reader.readShort();
        data = reader.readBytes(64);
        count = reader.readInt();
    }

    @Override
    public void write(RecordWriter writer) {
        // Only the low 32 bits of ratio are written, inside an 8-byte long; e.g. 0x100000005 is
        // written as 5.
        writer.writeLong(ratio & 0xFFFFFFFFL);
        writer.writeInt(index);
        writer.writeShort(xOffset);
        writer.writeShort(yOffset);
        // Exactly 64 bytes are copied into a fresh buffer, so data must hold at least 64 bytes,
        // and any bytes past 64 are dropped.
        byte[] tmp = new byte[64];
        System.arraycopy(data, 0, tmp, 0, 64);
        writer.writeBytes(tmp);
        writer.writeInt(count);
    }

    @Override
    public int getBodySize() {
        return 80;
    }
}
