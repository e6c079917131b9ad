/*
 * Record of type 1042 that holds a bare array of long values, read from and written to the body
 * one value at a time in index order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;

import java.util.Arrays;

class RawLongArrayAtom extends Record2 {
    /**
     * Must be non-null before getRecordSize or writeBody runs; readBody sets it.
     */
    long[] values;

    RawLongArrayAtom() {
        getHeader().setRecordType(1042);
        getHeader().setInstance((short) 0);
    }

    @Override
    public int getRecordSize() {
        // Counts 4 bytes per value, the same divisor readBody uses to turn the header length into
        // a count.
        return values.length * 4;
    }

    @Override
    protected void readBody(RecordReader reader) {
        // Integer division drops a partial trailing entry: a length of 10 gives 2 values, and a
        // negative length gives 0.
        int count = Math.max(0, getHeader().getLength() / 4);
        // Grow the buffer as entries are read so the declared length cannot force a large allocation up front
        long[] buffer = new long[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == buffer.length) {
                // Doubles the buffer, to at least 16, but never past count. With count 2000, the
                // 1024-slot buffer grows straight to 2000.
                buffer = Arrays.copyOf(buffer, (int) Math.min((long) count, Math.max(16L, buffer.length * 2L)));
            }
            buffer[i] = reader.readLong();
        }
        values = (buffer.length == count) ? buffer : Arrays.copyOf(buffer, count);
    }

    @Override
    public void writeBody(RecordWriter writer) {
        for (int i = 0; i < values.length; i++) {
            writer.writeLong(values[i]);
        }
    }
}
