/*
 * Four-byte record holding one unsigned 32-bit value. Its constructor is package-private, and
 * FormatContainer's default constructor creates one as its first child.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class IdRecord extends Record2 {
    private long value;

    IdRecord() {
        getHeader().setRecordType(0xFFB);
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
