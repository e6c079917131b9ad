/*
 * Eight-byte record holding two times, each stored as an hour byte and a minute byte and held as
 * total minutes, plus a leading type byte and a mode byte. The class has no setters.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class TimeRecord extends Record2 {
    private byte typeCode;
    private short startMinutes;
    private byte mode;
    private short endMinutes;

    TimeRecord() {
        getHeader().setRecordType(0x1012);
        getHeader().setRecordInstance((short) 1);
        getHeader().setRecordVersion((byte) 1);
    }

    @Override
    protected void readBody(RecordReader reader) {
        typeCode = reader.readByte();
        // Java evaluates the left operand first, so the first byte is the hours and bytes 9 and 30
        // give 570. Each byte is masked to 0..255, so the sum is at most 15555 and fits in a
        // short.
        startMinutes = (short) ((reader.readByte() & 0xff) * 60 + (reader.readByte() & 0xff));
        reader.readByte();
        mode = reader.readByte();
        endMinutes = (short) ((reader.readByte() & 0xff) * 60 + (reader.readByte() & 0xff));
        // The padding byte after each time is skipped here and written as zero.
        reader.readByte();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeByte(typeCode);
        writer.writeByte((byte) (startMinutes / 60));
        // 570 splits back into 9 and 30. A minute byte above 59 in the input does not round-trip:
        // bytes 1 and 75 read as 135, which is written back as 2 and 15.
        writer.writeByte((byte) (startMinutes % 60));
        writer.writeByte((byte) 0);
        writer.writeByte(getMode());
        writer.writeByte((byte) (endMinutes / 60));
        writer.writeByte((byte) (endMinutes % 60));
        writer.writeByte((byte) 0);
    }

    public byte getTypeCode() {
        return typeCode;
    }

    public short getStartMinutes() {
        return startMinutes;
    }

    public byte getMode() {
        return mode;
    }

    public short getEndMinutes() {
        return endMinutes;
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

}
