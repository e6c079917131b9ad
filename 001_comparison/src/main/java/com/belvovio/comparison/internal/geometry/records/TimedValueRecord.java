/*
 * Decodes a private long header, a long id and a double value from a ByteStreamReader, and
 * supports copying and equality over all three. deepCopy, clone and the DataObject Clone/CloneTo
 * overrides all delegate to copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TimedValueRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public double value;
    public final TimedValueRecord readFrom(ByteStreamReader reader) {
        // The stream order is header, id, value, and the two longs come before the double.
        this.header = reader.readLong();
        this.id = reader.readLong();
        this.value = reader.readDouble();
        return this;
    }
    public void copyTo(TimedValueRecord dst) {
        dst.header = this.header;
        dst.id = this.id;
        dst.value = this.value;
    }
    public TimedValueRecord deepCopy() {
        TimedValueRecord dst = new TimedValueRecord();
        this.copyTo(dst);
        return dst;
    }
    public Object clone() {
        return deepCopy();
    }

    /**
     * value compares with ==, so a NaN value never equals itself, not even in a deep copy, and 0.0
     * equals -0.0.
     */
    private boolean fieldsEqual(TimedValueRecord other) {
        return other.header == this.header
                && other.id == this.id
                && other.value == this.value;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimedValueRecord)) {
            return false;
        }
        return fieldsEqual((TimedValueRecord)other);
    }

    /**
     * This returns DataObject's hash without using header, id or value.
     */
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((TimedValueRecord) dst);
    }
}
