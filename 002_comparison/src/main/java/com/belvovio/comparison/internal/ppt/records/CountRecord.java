/*
 * Four-byte record holding a signed 32-bit count, which a new instance sets to 1.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class CountRecord extends Record2 {
    private int count;

    public CountRecord() {
        getHeader().setRecordType(0x40A);
        count = 1;
    }

    @Override
    protected void readBody(RecordReader reader) {
        count = reader.readInt32();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeInt32(count);
    }

    @Override
    public int getRecordSize() {
        return 4;
    }

    /**
     * The int widens with its sign, so a stored 0xFFFFFFFF comes back as -1 rather than
     * 4294967295.
     */
    public long getCount() {
        return count;
    }

    /**
     * Only the low 32 bits of the argument survive the cast, so setCount(0x100000005L) stores 5.
     */
    public void setCount(long value) {
        count = (int) value & 0xffffffff;
    }
}
