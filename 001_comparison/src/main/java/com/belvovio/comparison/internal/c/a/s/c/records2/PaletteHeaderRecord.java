/*
 * Type 4035 version-1 record carrying version, index, offset, stride and length, followed by a
 * trailing int that read discards and write replaces with the constant 8015616. Defaults are
 * version 1, stride 4 and zero for the others, and getBodySize reports 24. Setters only store
 * values, which reach the stream on the next write.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;

public class PaletteHeaderRecord extends Record {
    private int version;
    private int index;
    private long offset;
    private int stride;
    private long length;

    PaletteHeaderRecord() {
        getHeader().setType(4035);
        getHeader().setVersion((byte) 1);
        version = 1;
        index = 0;
        offset = 0L;
        stride = 4;
        length = 0L;
    }

    @Override
    protected void read(RecordReader reader) {
        version = reader.readInt();
        index = reader.readInt();
        offset = reader.readLong();
        stride = reader.readInt();
        length = reader.readLong();
        // The trailing int is consumed so the position ends after the record's fields, but its
        // value is not kept.
        reader.readInt();
    }

    @Override
    public void write(RecordWriter writer) {
        writer.writeInt(version);
        writer.writeInt(index);
        // offset and length are masked to their low 32 bits before being written as longs; e.g. an
        // offset of 0x100000010 is written as 0x10. read keeps all 64 bits, so a value set above
        // 32 bits does not survive a write and read back.
        writer.writeLong(offset & 0xFFFFFFFFL);
        writer.writeInt(stride);
        writer.writeLong(length & 0xFFFFFFFFL);
        writer.writeInt(8015616);
    }

    @Override
    public int getBodySize() {
        return 24;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final void setStride(int value) {
        stride = value;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long value) {
        length = value;
    }
}
