/*
 * Eight-byte record: a signed 32-bit count followed by three single bytes and one padding byte,
 * all zero in a new instance.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class SettingsRecord extends Record2 {
    private int count;
    private byte first;
    private byte second;
    private byte third;

    public SettingsRecord() {
        getHeader().setRecordType(0xFCD);
        count = 0;
        first = 0;
        second = 0;
        third = 0;
    }

    @Override
    protected void readBody(RecordReader reader) {
        count = reader.readInt32();

        first = reader.readByte();
        second = reader.readByte();
        third = reader.readByte();

        // The fourth byte is read and discarded, and writeBody always writes zero there, so a
        // nonzero byte in the input does not survive a round trip.
        reader.readByte();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeInt32(count);
        writer.writeByte(first);
        writer.writeByte(second);
        writer.writeByte(third);
        writer.writeByte((byte) 0);
    }

    @Override
    public int getRecordSize() {
        // Four bytes for the count plus four single bytes. This must match the bytes readBody
        // consumes and writeBody emits.
        return 8;
    }

    public void setCount(int value) {
        count = value;
    }

    public byte getFirst() {
        return first;
    }

    public void setFirst(byte value) {
        first = value;
    }

    public byte getSecond() {
        return second;
    }

    public void setSecond(byte value) {
        second = value;
    }

    public byte getThird() {
        return third;
    }

    public void setThird(byte value) {
        third = value;
    }
}
