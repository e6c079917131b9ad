/*
 * Decodes a record of a private header, an id and two doubles from a ByteStreamReader, and
 * supports copying and field-by-field equality. copyTo is the one routine that copies fields.
 * deepCopy, clone and the DataObject Clone/CloneTo overrides all reach it, so a field added later
 * must be copied there as well.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class BoundsRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public double first;
    public double second;
    public final BoundsRecord readFrom(ByteStreamReader reader) {
        // The stream is consumed in the order header, id, first, second, and reordering these
        // lines changes which value lands in which field.
        this.header = reader.readLong();
        this.id = reader.readLong();
        this.first = reader.readDouble();
        this.second = reader.readDouble();
        return this;
    }
    public void copyTo(BoundsRecord dst) {
        dst.header = this.header;
        dst.id = this.id;
        dst.first = this.first;
        dst.second = this.second;
    }
    public BoundsRecord deepCopy() {
        BoundsRecord dst = new BoundsRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The doubles use ==, so a NaN field makes a record unequal even to its own deep copy, while
     * 0.0 and -0.0 match.
     */
    private boolean fieldsEqual(BoundsRecord other) {
        return other.header == this.header
                && other.id == this.id
                && other.first == this.first
                && other.second == this.second;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BoundsRecord)) {
            return false;
        }
        return fieldsEqual((BoundsRecord)other);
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
        copyTo((BoundsRecord) dst);
    }
}
