/*
 * Reads a private stamp, a length and two ValueRecord blocks from a ByteStreamReader, in that
 * order, and supports copying and value equality. copyInto copies the longs and copies each block
 * into the target's own block objects. copy, clone and Clone build a new record through copyInto,
 * and CloneTo fills a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TwoBlockRecordWithStamps extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Two records that differ only here
     * still compare unequal.
     */
    private long stamp;
    public long length;
    public ValueRecord firstBlock = new ValueRecord();
    public ValueRecord secondBlock = new ValueRecord();

    public final TwoBlockRecordWithStamps readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // Each block is read into a fresh ValueRecord and copied over, so the field objects keep
        // their identity. firstBlock is read before secondBlock to match the stream.
        new ValueRecord().readFrom(reader).copyTo(this.firstBlock);
        new ValueRecord().readFrom(reader).copyTo(this.secondBlock);
        return this;
    }

    public void copyInto(TwoBlockRecordWithStamps target) {
        target.stamp = this.stamp;
        target.length = this.length;
        this.firstBlock.copyTo(target.firstBlock);
        this.secondBlock.copyTo(target.secondBlock);
    }

    public TwoBlockRecordWithStamps copy() {
        TwoBlockRecordWithStamps copy = new TwoBlockRecordWithStamps();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(TwoBlockRecordWithStamps other) {
        // The comparison stops at the first mismatch: stamp, length, then the two blocks through
        // ObjectUtils.areEqual.
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.firstBlock, this.firstBlock) && ObjectUtils.areEqual(other.secondBlock, this.secondBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof TwoBlockRecordWithStamps) ? false : this.fieldsEqual((TwoBlockRecordWithStamps) obj);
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
        this.copyInto((TwoBlockRecordWithStamps) target);
    }
}
