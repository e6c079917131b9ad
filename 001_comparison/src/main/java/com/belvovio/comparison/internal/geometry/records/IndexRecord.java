/*
 * Reads a fixed-size index record made of a long timestamp followed by two ints, index and count,
 * and supports copying and field-wise equality.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IndexRecord extends DataObject implements Cloneable {
    /**
     * Private with no getter; it is set only by readFrom or copyTo but still counts in equals, so
     * records with the same index and count but different timestamps are unequal.
     */
    private long timestamp;
    public int index;
    public int count;

    /**
     Reads the index record from the stream.

     @param reader Open stream for reading
    */
    public final IndexRecord readFrom(ByteStreamReader reader) {
        // Reads follow the stream layout order; swapping them would shift every later value.
        this.timestamp = reader.readLong();
        this.index = reader.readInt();
        this.count = reader.readInt();

        return this;
    }

    public void copyTo(IndexRecord target) {
        target.timestamp = this.timestamp;
        target.index = this.index;
        target.count = this.count;
    }

    public IndexRecord copy() {
        IndexRecord target = new IndexRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(IndexRecord other) {
        // Plain primitive comparison of all three fields; the first mismatch ends the check.
        return other.timestamp == this.timestamp && other.index == this.index && other.count == this.count;
    }

    /**
     Compares equality of two IndexRecord objects.

     @param value Other IndexRecord

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof IndexRecord)) {
            return false;
        }
        return this.contentEquals((IndexRecord) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object other) {
        // The cast throws ClassCastException if other is not an IndexRecord.
        this.copyTo((IndexRecord) other);
    }
}
