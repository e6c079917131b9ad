/*
 * Record body of exactly 8 bytes: the inherited 32-bit value, one flag byte, then three padding
 * bytes. readBody and writeBody mirror this layout, and getRecordSize reports its length.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordWriter;

public class ByteFlagsAtom extends IntegerRecordAtom {
    private byte flags;

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    @Override
    protected void readBody(RecordReader reader) {
        setValue(reader.readInt());
        flags = reader.readByte();
        // The three padding bytes are consumed so the reader ends exactly at the body's end;
        // writeBody puts zeros back in their place.
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeInt32(getValue());
        writer.writeByte(flags);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public ByteFlagsAtom(RecordState state) {
        super(state);
        // The record type is fixed here, after the base constructor has set up the header.
        getHeader().setRecordType(4087);
    }
}
