/*
 * Four-byte record of type 0xBC1 holding one unsigned 32-bit value kept in a long. getValue
 * returns what was read or last set, unchanged.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class SequenceRecord extends Record2 {
    private long value;

    public SequenceRecord() {
        getHeader().setRecordType(0xBC1);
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
