/*
 * Reads a private stamp, a length and one ValueRecord block from a ByteStreamReader, in that
 * order, and supports copying and value equality. copyInto moves the longs and copies the block
 * into the target's existing block. copy, clone and Clone build a new record through copyInto, and
 * CloneTo fills a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SingleBlockRecord3 extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It still takes part in equality.
     */
    private long stamp;
    public long length;
    public ValueRecord block = new ValueRecord();

    public final SingleBlockRecord3 readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // The block is read into a fresh ValueRecord and copied over, so the field object is kept.
        // It comes after the two longs in the stream.
        new ValueRecord().readFrom(reader).copyTo(this.block);
        return this;
    }

    public void copyInto(SingleBlockRecord3 target) {
        target.stamp = this.stamp;
        target.length = this.length;
        this.block.copyTo(target.block);
    }

    public SingleBlockRecord3 copy() {
        SingleBlockRecord3 copy = new SingleBlockRecord3();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(SingleBlockRecord3 other) {
        // The comparison stops at the first mismatch: stamp, then length, then the block.
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof SingleBlockRecord3) ? false : this.fieldsEqual((SingleBlockRecord3) obj);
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
        this.copyInto((SingleBlockRecord3) target);
    }
}
