/*
 * Decodes a private long header followed by two ints from a ByteStreamReader, and supports copying
 * and equality over all three. Every copy path, including clone and the DataObject Clone/CloneTo
 * overrides, goes through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntPairRecord extends DataObject implements Cloneable {
    private long header;
    public int first;
    public int second;
    public final IntPairRecord readFrom(ByteStreamReader reader) {
        // The header is read as a long and the pair as ints, and the order header, first, second
        // must match the stream.
        this.header = reader.readLong();
        this.first = reader.readInt();
        this.second = reader.readInt();
        return this;
    }
    public void copyTo(IntPairRecord dst) {
        dst.header = this.header;
        dst.first = this.first;
        dst.second = this.second;
    }
    public IntPairRecord deepCopy() {
        IntPairRecord dst = new IntPairRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * Every compared field is integral, so == is exact here with no floating-point edge cases.
     */
    private boolean fieldsEqual(IntPairRecord other) {
        return other.header == this.header
                && other.first == this.first
                && other.second == this.second;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IntPairRecord)) {
            return false;
        }
        return fieldsEqual((IntPairRecord)other);
    }

    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((IntPairRecord) dst);
    }
}
