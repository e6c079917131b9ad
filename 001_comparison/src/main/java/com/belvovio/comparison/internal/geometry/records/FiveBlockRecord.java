/*
 * Decodes a record of a private header, an id and five nested ValueRecord blocks from a
 * ByteStreamReader, and supports deep copying and equality. The five block objects are allocated
 * with the record and afterwards only overwritten in place by readFrom and copyTo. deepCopy, clone
 * and the DataObject Clone/CloneTo overrides all use copyTo, so a deepCopy result owns its own
 * blocks and shares none with its source.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class FiveBlockRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord first = new ValueRecord();
    public ValueRecord second = new ValueRecord();
    public ValueRecord third = new ValueRecord();
    public ValueRecord fourth = new ValueRecord();
    public ValueRecord fifth = new ValueRecord();
    public final FiveBlockRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // Each block is read into a temporary ValueRecord and copied into the existing field, so
        // outside references to first through fifth stay valid. The first-to-fifth order here must
        // match the order in the stream.
        new ValueRecord().readFrom(reader).copyTo(this.first);
        new ValueRecord().readFrom(reader).copyTo(this.second);
        new ValueRecord().readFrom(reader).copyTo(this.third);
        new ValueRecord().readFrom(reader).copyTo(this.fourth);
        new ValueRecord().readFrom(reader).copyTo(this.fifth);
        return this;
    }
    public void copyTo(FiveBlockRecord dst) {
        // Block contents go into dst's own block objects, so every block field of dst must be
        // non-null. That holds for any instance whose public block fields were not reassigned.
        dst.header = this.header;
        dst.id = this.id;
        this.first.copyTo(dst.first);
        this.second.copyTo(dst.second);
        this.third.copyTo(dst.third);
        this.fourth.copyTo(dst.fourth);
        this.fifth.copyTo(dst.fifth);
    }
    public FiveBlockRecord deepCopy() {
        FiveBlockRecord dst = new FiveBlockRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * header, id and each block must all match. The && chain stops at the first mismatch, so later
     * blocks are not compared once an earlier one differs.
     */
    private boolean fieldsEqual(FiveBlockRecord other) {
        return other.header == this.header
                && other.id == this.id
                && ObjectUtils.areEqual(other.first, this.first)
                && ObjectUtils.areEqual(other.second, this.second)
                && ObjectUtils.areEqual(other.third, this.third)
                && ObjectUtils.areEqual(other.fourth, this.fourth)
                && ObjectUtils.areEqual(other.fifth, this.fifth);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FiveBlockRecord)) {
            return false;
        }
        return fieldsEqual((FiveBlockRecord)other);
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
        copyTo((FiveBlockRecord) dst);
    }
}
