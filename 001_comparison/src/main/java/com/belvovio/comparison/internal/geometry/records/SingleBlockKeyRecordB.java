/*
 * Reads a private stamp, a length and one ValueRecord block from a ByteStreamReader, in that
 * order, and lets them be copied and compared. copyInto copies the longs and copies the block into
 * the target's own block object. copy, clone and Clone build a new record through copyInto, and
 * CloneTo fills a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SingleBlockKeyRecordB extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Two records differing only here are
     * still unequal.
     */
    private long stamp;
    public long length;
    public ValueRecord block = new ValueRecord();

    public final SingleBlockKeyRecordB readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // The block is read into a new ValueRecord and then copied into the existing field, so the
        // field object keeps its identity.
        new ValueRecord().readFrom(reader).copyTo(this.block);
        return this;
    }

    public void copyInto(SingleBlockKeyRecordB target) {
        target.stamp = this.stamp;
        target.length = this.length;
        this.block.copyTo(target.block);
    }

    public SingleBlockKeyRecordB copy() {
        SingleBlockKeyRecordB copy = new SingleBlockKeyRecordB();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(SingleBlockKeyRecordB other) {
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof SingleBlockKeyRecordB) ? false : this.fieldsEqual((SingleBlockKeyRecordB) obj);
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
        // A target that is not a SingleBlockKeyRecordB fails the cast with ClassCastException.
        this.copyInto((SingleBlockKeyRecordB) target);
    }
}
