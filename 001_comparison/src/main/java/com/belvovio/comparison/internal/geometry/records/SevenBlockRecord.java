/*
 * Reads a private stamp, a length and seven ValueRecord blocks from a ByteStreamReader, in that
 * order, and supports copying and value equality over all nine fields. copyInto copies the two
 * longs and copies each block into the target's existing block objects. copy, clone and Clone
 * build a new record through copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SevenBlockRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Two records that differ only in stamp
     * still compare unequal.
     */
    private long stamp;
    public long length;
    public ValueRecord firstBlock = new ValueRecord();
    public ValueRecord secondBlock = new ValueRecord();
    public ValueRecord thirdBlock = new ValueRecord();
    public ValueRecord fourthBlock = new ValueRecord();
    public ValueRecord fifthBlock = new ValueRecord();
    public ValueRecord sixthBlock = new ValueRecord();
    public ValueRecord seventhBlock = new ValueRecord();

    public final SevenBlockRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // Each block is read into a fresh ValueRecord and copied over, so the seven field objects
        // keep their identity. The reads run from first to seventh, and that order must match the
        // stream. Moving one line would shift every block after it.
        new ValueRecord().readFrom(reader).copyTo(this.firstBlock);
        new ValueRecord().readFrom(reader).copyTo(this.secondBlock);
        new ValueRecord().readFrom(reader).copyTo(this.thirdBlock);
        new ValueRecord().readFrom(reader).copyTo(this.fourthBlock);
        new ValueRecord().readFrom(reader).copyTo(this.fifthBlock);
        new ValueRecord().readFrom(reader).copyTo(this.sixthBlock);
        new ValueRecord().readFrom(reader).copyTo(this.seventhBlock);
        return this;
    }

    public void copyInto(SevenBlockRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
        // Copies block by block into the target's own objects rather than sharing references.
        // Because of this, a target that has a null block field fails here.
        this.firstBlock.copyTo(target.firstBlock);
        this.secondBlock.copyTo(target.secondBlock);
        this.thirdBlock.copyTo(target.thirdBlock);
        this.fourthBlock.copyTo(target.fourthBlock);
        this.fifthBlock.copyTo(target.fifthBlock);
        this.sixthBlock.copyTo(target.sixthBlock);
        this.seventhBlock.copyTo(target.seventhBlock);
    }

    public SevenBlockRecord copy() {
        SevenBlockRecord copy = new SevenBlockRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(SevenBlockRecord other) {
        // The comparison stops at the first mismatch. The primitives are checked first, then
        // blocks one to seven through ObjectUtils.areEqual.
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.firstBlock, this.firstBlock) && ObjectUtils.areEqual(other.secondBlock, this.secondBlock) && ObjectUtils.areEqual(other.thirdBlock, this.thirdBlock) && ObjectUtils.areEqual(other.fourthBlock, this.fourthBlock) && ObjectUtils.areEqual(other.fifthBlock, this.fifthBlock) && ObjectUtils.areEqual(other.sixthBlock, this.sixthBlock) && ObjectUtils.areEqual(other.seventhBlock, this.seventhBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof SevenBlockRecord) ? false : this.fieldsEqual((SevenBlockRecord) obj);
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
        // A target of another type fails the cast with ClassCastException.
        this.copyInto((SevenBlockRecord) target);
    }
}
