/*
 * Reads a private stamp, a length, a ratio and two ValueRecord blocks from a ByteStreamReader, in
 * that order, and supports copying and comparing them. copyInto moves the primitives and copies
 * each block into the target's own block objects. copy, clone and Clone build a new record through
 * copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DoubleBlockRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It still takes part in equality: two
     * records that differ only in stamp are unequal.
     */
    private long stamp;
    public long length;
    public double ratio;
    public ValueRecord firstBlock = new ValueRecord();
    public ValueRecord secondBlock = new ValueRecord();

    public final DoubleBlockRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        this.ratio = reader.readDouble();
        // Each block is read into a fresh ValueRecord and then copied over, so the field objects
        // keep their identity. firstBlock is read before secondBlock to match the stream order.
        new ValueRecord().readFrom(reader).copyTo(this.firstBlock);
        new ValueRecord().readFrom(reader).copyTo(this.secondBlock);
        return this;
    }

    public void copyInto(DoubleBlockRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
        target.ratio = this.ratio;
        this.firstBlock.copyTo(target.firstBlock);
        this.secondBlock.copyTo(target.secondBlock);
    }

    public DoubleBlockRecord copy() {
        DoubleBlockRecord copy = new DoubleBlockRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(DoubleBlockRecord other) {
        // ratio is compared with ==, so a NaN ratio makes two distinct records unequal even when
        // every other field matches.
        return other.stamp == this.stamp && other.length == this.length && other.ratio == this.ratio && ObjectUtils.areEqual(other.firstBlock, this.firstBlock) && ObjectUtils.areEqual(other.secondBlock, this.secondBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof DoubleBlockRecord) ? false : this.fieldsEqual((DoubleBlockRecord) obj);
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
        this.copyInto((DoubleBlockRecord) target);
    }
}
