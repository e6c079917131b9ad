package com.belvovio.comparison.internal.core.api.imaging.formats.tables.records;

import com.belvovio.comparison.internal.imaging2.OffsetStream;

/**
 * Represents block of three triplets.
 */
public class TripletBlock {

    private final Triplet first;

    private final Triplet second;

    private final Triplet third;

    /**
     * Initializes a new instance of the {@link TripletBlock} class.
     *
     * @param data The data.
     */
    public TripletBlock(byte[] data) {
        // Only bytes 60 to 95 are used, so data must be at least 96 bytes long. Those 36 bytes
        // split into three 12-byte triplets at block offsets 0, 12 and 24.
        byte[] block = new byte[36];
        System.arraycopy(data, 60, block, 0, 36);
        // Reusing one buffer works because Triplet copies the values into fields and keeps no
        // reference to the array.
        byte[] part = new byte[12];
        System.arraycopy(block, 0, part, 0, 12);
        first = new Triplet(part);
        System.arraycopy(block, 12, part, 0, 12);
        second = new Triplet(part);
        System.arraycopy(block, 24, part, 0, 12);
        third = new Triplet(part);
    }

    /**
     * Gets the first.
     *
     * @return property value
     */
    public Triplet getFirst() {
        return first;
    }

    /**
     * Gets the second.
     *
     * @return property value
     */
    public Triplet getSecond() {
        return second;
    }

    /**
     * Gets the third.
     *
     * @return property value
     */
    public Triplet getThird() {
        return third;
    }

    /**
     * Writes current <see cref="TripletBlock"/> object at the current stream position.
     *
     * @param stream Output stream.
     */
    public void writeTo(OffsetStream stream)
    {
        // Written in the same order the constructor reads them.
        this.first.writeTo(stream);
        this.second.writeTo(stream);
        this.third.writeTo(stream);
    }
}
