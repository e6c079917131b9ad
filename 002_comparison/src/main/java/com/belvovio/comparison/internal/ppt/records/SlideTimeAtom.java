/*
 * Record of type 4115, instance 1 and version 1 holding a timestamp and a depth, read and written
 * in that order. Only the timestamp has a getter.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;

public class SlideTimeAtom extends Record2 {
    private long timestamp;
    private int depth;

    SlideTimeAtom() {
        getHeader().setRecordType(4115);
        getHeader().setInstance((short) 1);
        getHeader().setVersion((byte) 1);
    }

    @Override
    protected void readBody(RecordReader reader) {
        timestamp = reader.readLong();
        depth = reader.readInt();
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeLong(timestamp);
        writer.writeInt(depth);
    }

    @Override
    public int getRecordSize() {
        // Fixed size that does not depend on the field values.
        return 8;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
