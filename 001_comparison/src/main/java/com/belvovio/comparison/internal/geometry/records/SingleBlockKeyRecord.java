/*
 * Reads a private stamp, a length and one ValueRecord block from a ByteStreamReader, in that
 * order, and supports copying and value equality. copyInto copies the longs and copies the block
 * into the target's existing block object. copy, clone and Clone build a new record through
 * copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SingleBlockKeyRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Equality still includes it.
     */
    private long stamp;
    public long length;
    public ValueRecord block = new ValueRecord();

    public final SingleBlockKeyRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        // The block is read into a fresh ValueRecord and copied over, so the block object keeps
        // its identity. The two longs must come before it in the stream.
        new ValueRecord().readFrom(reader).copyTo(this.block);
        return this;
    }

    public void copyInto(SingleBlockKeyRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
        this.block.copyTo(target.block);
    }

    public SingleBlockKeyRecord copy() {
        SingleBlockKeyRecord copy = new SingleBlockKeyRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(SingleBlockKeyRecord other) {
        // The comparison stops at the first mismatch: stamp, then length, then the block through
        // ObjectUtils.areEqual.
        return other.stamp == this.stamp && other.length == this.length && ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof SingleBlockKeyRecord) ? false : this.fieldsEqual((SingleBlockKeyRecord) obj);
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
        this.copyInto((SingleBlockKeyRecord) target);
    }
}
