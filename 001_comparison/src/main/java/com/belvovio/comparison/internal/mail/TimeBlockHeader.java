/*
 * Header for a block of TimeBlockEntry records that serialises itself through toBytes. The entry
 * array is sized from count and the four flags start at zero. Both are returned by their getters
 * as the live arrays, so callers fill them in place before serialising. The timestamp is held as
 * an OverflowLocator and replaced, not mutated, by setTimestamp.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.core.mail.lang.io.ChunkWriter;
import com.belvovio.comparison.internal.vendor.core.mail.system.io.ByteStream;

class TimeBlockHeader {
    private final byte count;
    /**
     * Always four slots, each written in toBytes.
     */
    private final int[] flags = new int[4];
    private final long startTime;
    private final TimeBlockEntry[] entries;
    private OverflowLocator timestamp;

    public TimeBlockHeader(byte count, long startTime, long timestampValue) {
        this.count = count;
        this.startTime = startTime;
        this.timestamp = new OverflowLocator(timestampValue);
        // count is read as unsigned, so (byte) 200, stored as -56, still yields 200 entry slots.
        this.entries = new TimeBlockEntry[(count & 0xff)];
    }

    /**
     * Slots start null, and each must be filled before toBytes, which calls getters on every
     * entry.
     */
    public final TimeBlockEntry[] getEntries() {
        return this.entries;
    }

    public final OverflowLocator getTimestamp() {
        return this.timestamp;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int[] getFlags() {
        return this.flags;
    }

    public final byte getCount() {
        return this.count;
    }

    /**
     * Layout: the marker byte 124, the count, the four flags, the start time, the timestamp's raw
     * value, a 0L, then key, value, type code and subtype for each entry. Field widths follow the
     * ChunkWriter overload chosen by each argument's type.
     */
    public final byte[] toBytes() {
        ByteStream byteStream = new ByteStream();
        try {
            ChunkWriter out = new ChunkWriter(byteStream);
            out.write((byte) 124);
            out.write(getCount());
            int[] flags2 = getFlags();
            for (int flag : flags2) {
                out.write(flag);
            }
            out.write(this.startTime);
            out.write(this.timestamp.getRawValue());
            out.write(0L);
            for (TimeBlockEntry entry : getEntries()) {
                out.write(entry.getKey());
                out.write(entry.getValue());
                out.write(entry.getTypeCode());
                out.write(entry.getSubtype());
            }
            // Flushing before toArray makes sure the writer's buffered bytes are in the stream.
            // The finally block disposes the stream on both success and failure.
            out.flush();
            return byteStream.toArray();
        } finally {
            if (byteStream != null) {
                byteStream.dispose();
            }
        }
    }

    public final void setTimestamp(long value) {
        this.timestamp = new OverflowLocator(value);
    }
}
