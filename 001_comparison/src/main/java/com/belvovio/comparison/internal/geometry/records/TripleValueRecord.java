/*
 * Decodes a private header, an id and three doubles from a ByteStreamReader, and supports copying
 * and equality over all five fields. Every copy path, including deepCopy, clone and the DataObject
 * Clone/CloneTo overrides, goes through copyTo, so a new field must be added there.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TripleValueRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public double first;
    public double second;
    public double third;
    public final TripleValueRecord readFrom(ByteStreamReader reader) {
        // The fields are read as header, id, first, second, third, and this order must match the
        // stream.
        this.header = reader.readLong();
        this.id = reader.readLong();
        this.first = reader.readDouble();
        this.second = reader.readDouble();
        this.third = reader.readDouble();
        return this;
    }
    public void copyTo(TripleValueRecord dst) {
        dst.header = this.header;
        dst.id = this.id;
        dst.first = this.first;
        dst.second = this.second;
        dst.third = this.third;
    }
    public TripleValueRecord deepCopy() {
        TripleValueRecord dst = new TripleValueRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The three doubles use ==, so a NaN in any of them makes equals false even against a copy,
     * and 0.0 matches -0.0. The private header must agree as well.
     */
    private boolean fieldsEqual(TripleValueRecord other) {
        return other.header == this.header
                && other.id == this.id
                && other.first == this.first
                && other.second == this.second
                && other.third == this.third;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TripleValueRecord)) {
            return false;
        }
        return fieldsEqual((TripleValueRecord)other);
    }

    /**
     * Only DataObject's hash is returned, and the compared fields are not mixed in.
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
        copyTo((TripleValueRecord) dst);
    }
}
