/*
 * Holds one ValueRecord block read from a ByteStreamReader, and lets it be copied and compared by
 * value. readFrom fills the existing block in place. copyInto copies the block into another
 * record. copy, clone and Clone each build a new record through copyInto, while CloneTo fills a
 * target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class BlockOnlyRecord extends DataObject implements Cloneable {
    public ValueRecord block = new ValueRecord();

    public final BlockOnlyRecord readFrom(ByteStreamReader reader) {
        // A fresh ValueRecord is read and then copied into block. The block object itself is never
        // replaced, so any reference already held to it sees the new values.
        new ValueRecord().readFrom(reader).copyTo(this.block);
        return this;
    }

    public void copyInto(BlockOnlyRecord target) {
        this.block.copyTo(target.block);
    }

    public BlockOnlyRecord copy() {
        BlockOnlyRecord copy = new BlockOnlyRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(BlockOnlyRecord other) {
        return ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof BlockOnlyRecord) ? false : this.fieldsEqual((BlockOnlyRecord) obj);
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
        // A target that is not a BlockOnlyRecord fails the cast with ClassCastException, and a
        // null target fails inside copyInto.
        this.copyInto((BlockOnlyRecord) target);
    }
}
