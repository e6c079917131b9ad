package com.belvovio.comparison.internal.core.api.imaging.formats.tables.records;

import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.core.api.imaging.internal.streams.BinaryWriter;
import com.belvovio.comparison.internal.core.api.imaging.internal.utils.BitConverter;

/**
 * Represents a triplet.
 */
public class Triplet {

    private long first;

    private long second;

    private long third;

    /**
     * Initializes a new instance of the <see cref="Triplet"/> class.
     *
     * @param data The data.
     */
    public Triplet(byte[] data)
    {
        // Reads three unsigned 32-bit values at byte offsets 0, 4 and 8, so data needs at least 12
        // bytes. They are kept as long so values up to 2^32-1 stay non-negative.
        first = BitConverter.toUInt32(data, 0);
        second = BitConverter.toUInt32(data, 4);
        third = BitConverter.toUInt32(data, 8);
    }

    /**
     * Gets or sets the first.
     *
     * @return property value
     */
    public long getFirst() {
        return first;
    }

    public void setFirst(long value) {
        this.first = value;
    }

    /**
     * Gets or sets the second.
     *
     * @return property value
     */
    public long getSecond() {
        return second;
    }

    public void setSecond(long value) {
        this.second = value;
    }

    /**
     * Gets or sets the third.
     *
     * @return property value
     */
    public long getThird() {
        return third;
    }

    public void setThird(long value) {
        this.third = value;
    }

    /**
     * Writes current <see cref="Triplet"/> object at the current stream position.
     *
     * @param stream Output stream.
     */
    public void writeTo(OffsetStream stream)
    {
        // Fields are written in the order the constructor reads them; keep both orders in step.
        BinaryWriter writer = new BinaryWriter(stream);
        writer.write((int) this.first);
        writer.write((int) this.second);
        writer.write((int) this.third);
    }
}
