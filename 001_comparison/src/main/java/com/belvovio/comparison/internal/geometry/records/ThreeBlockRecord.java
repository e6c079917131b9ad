/*
 * Reads a private stamp, a length and three ValueRecord blocks from a ByteStreamReader, in that
 * order, and supports copying and value equality. copyInto copies the longs and copies each block
 * into the target's existing block objects. copy, clone and Clone build a new record through
 * copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ThreeBlockRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It is still part of equality.
     */
    private long stamp;
    public long length;
    public ValueRecord firstBlock = new ValueRecord();
    public ValueRecord secondBlock = new ValueRecord();
    public ValueRecord thirdBlock = new ValueRecord();

    public final ThreeBlockRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // Each block is read into a fresh ValueRecord and copied over, so the three field objects
        // keep their identity. The blocks are read first, second, third, and that order must match
        // the stream.
        new ValueRecord().readFrom(reader).copyTo(this.firstBlock);
        new ValueRecord().readFrom(reader).copyTo(this.secondBlock);
        new ValueRecord().readFrom(reader).copyTo(this.thirdBlock);
        return this;
    }

    public void copyInto(ThreeBlockRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
        this.firstBlock.copyTo(target.firstBlock);
        this.secondBlock.copyTo(target.secondBlock);
        this.thirdBlock.copyTo(target.thirdBlock);
    }

    public ThreeBlockRecord copy() {
        ThreeBlockRecord copy = new ThreeBlockRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(ThreeBlockRecord other) {
        // The comparison stops at the first mismatch: the two longs first, then the blocks in read
        // order through ObjectUtils.areEqual.
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.firstBlock, this.firstBlock) && ObjectUtils.areEqual(other.secondBlock, this.secondBlock) && ObjectUtils.areEqual(other.thirdBlock, this.thirdBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof ThreeBlockRecord) ? false : this.fieldsEqual((ThreeBlockRecord) obj);
        }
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
    public void CloneTo(Object target) {
        // A target that is not a ThreeBlockRecord fails the cast with ClassCastException.
        this.copyInto((ThreeBlockRecord) target);
    }
}
