/*
 * Value pair of a long offset and an int size. It is either built directly or read from a
 * RecordReader, and writeTo writes it back in the same order: offset first, then size.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class PersistEntry {
    private long offset;
    private int size;

    public long getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public PersistEntry(long offset, int size) {
        this.offset = offset;
        this.size = size;
    }

    /**
     * Reads fields in the order writeTo writes them, so the two must change together.
     */
    PersistEntry(RecordReader reader) {
        offset = reader.readLong();
        size = reader.readInt();
    }

    void writeTo(RecordWriter writer) {
        writer.writeLong(offset);
        writer.writeInt(ChecksumFormat.encode(size));
    }
}
