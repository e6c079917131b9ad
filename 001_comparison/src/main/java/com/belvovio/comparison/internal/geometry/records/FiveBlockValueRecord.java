/*
 * Decodes a record of a private header, an id and five ValueRecord blocks from a ByteStreamReader,
 * and supports copying and equality over all of them. The block fields are created once per
 * instance, and readFrom and copyTo fill them in place rather than reassigning them. deepCopy,
 * clone and the DataObject Clone/CloneTo overrides are thin wrappers over copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class FiveBlockValueRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public ValueRecord first = new ValueRecord();
    public ValueRecord second = new ValueRecord();
    public ValueRecord third = new ValueRecord();
    public ValueRecord fourth = new ValueRecord();
    public ValueRecord fifth = new ValueRecord();
    public final FiveBlockValueRecord readFrom(ByteStreamReader reader) {
        this.header = reader.readLong();
        this.id = reader.readLong();
        // Stream order is header, id, then the blocks first through fifth. Each block is parsed
        // into a fresh ValueRecord and copied into the field, so the field keeps its object
        // identity.
        new ValueRecord().readFrom(reader).copyTo(this.first);
        new ValueRecord().readFrom(reader).copyTo(this.second);
        new ValueRecord().readFrom(reader).copyTo(this.third);
        new ValueRecord().readFrom(reader).copyTo(this.fourth);
        new ValueRecord().readFrom(reader).copyTo(this.fifth);
        return this;
    }
    public void copyTo(FiveBlockValueRecord dst) {
        // The destination's five block objects receive the values and are not swapped for this
        // record's objects. Later changes to one record's blocks therefore do not show in the
        // other.
        dst.header = this.header;
        dst.id = this.id;
        this.first.copyTo(dst.first);
        this.second.copyTo(dst.second);
        this.third.copyTo(dst.third);
        this.fourth.copyTo(dst.fourth);
        this.fifth.copyTo(dst.fifth);
    }
    public FiveBlockValueRecord deepCopy() {
        FiveBlockValueRecord dst = new FiveBlockValueRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * The private header is part of equality, so records that agree on id and all five blocks are
     * still unequal when their headers differ.
     */
    private boolean fieldsEqual(FiveBlockValueRecord other) {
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
        } else if (!(other instanceof FiveBlockValueRecord)) {
            return false;
        }
        return fieldsEqual((FiveBlockValueRecord)other);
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
        copyTo((FiveBlockValueRecord) dst);
    }
}
