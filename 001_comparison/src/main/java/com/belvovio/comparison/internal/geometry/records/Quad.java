/*
 * Reads four unsigned 32-bit values in stream order into public fields; unlike the other records
 * here it has no copy or equality support.
 */
package com.belvovio.comparison.internal.geometry.records;

public class Quad {
    public long first;

    public long second;

    public long third;
    public long fourth;

    /**
     * Reads the four values in order.
     *
     * @param reader ByteStreamReader
     */
    public final Quad read(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader) {
        this.first = reader.readUInt32();
        this.second = reader.readUInt32();
        this.third = reader.readUInt32();
        this.fourth = reader.readUInt32();
        return this;
    }
}
