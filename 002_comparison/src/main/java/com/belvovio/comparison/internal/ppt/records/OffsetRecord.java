/*
 * Four-byte record of type 0x1018 holding one unsigned 32-bit value; CountContainer lists 0x1018
 * among its child types. The value can be set and is written by writeBody.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class OffsetRecord extends Record2 {
    private long value;

    public OffsetRecord() {
        getHeader().setRecordType(0x1018);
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

    public void setValue(long value) {
        this.value = value;
    }

}
