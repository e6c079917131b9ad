/*
 * Four-byte record holding one unsigned 32-bit value, read and written as UInt32 and kept in a
 * long, so values above 2147483647 stay positive. RecordIndex.findCounterById compares ids against
 * it.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class CounterRecord extends Record2 {
    private long value;

    public CounterRecord() {
        getHeader().setRecordType(0xFD3);
    }

    @Override
    protected void readBody(RecordReader reader) {
        value = reader.readUInt32();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeUInt32(value);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
