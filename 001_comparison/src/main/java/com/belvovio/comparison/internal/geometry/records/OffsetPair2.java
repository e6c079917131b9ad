/*
 * Reads two values with readUInt32 into longs, timestamp first and then offset. copyFields copies
 * both into another instance and underlies copy, clone, Clone and CloneTo. equals compares both
 * with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class OffsetPair2 extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, yet it takes part in copying and equality, so a difference
     * only here still makes two pairs unequal.
     */
    private long timestamp;
    public long offset;

    /**
     * The order of the two reads fixes which stream value lands in which field.
     */
    public final OffsetPair2 readFrom(ByteStreamReader reader)
    {
        this.timestamp = reader.readUInt32();
        this.offset = reader.readUInt32();
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException.
     */
    public void copyFields(OffsetPair2 other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
    }

    public OffsetPair2 copy()
    {
        OffsetPair2 copy = new OffsetPair2();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }


    private boolean fieldsEqual(OffsetPair2 other)
    {
        return other.timestamp == this.timestamp
                && other.offset == this.offset;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof OffsetPair2))
        {
            return false;
        }

        return this.fieldsEqual((OffsetPair2) o);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // A target that is not an OffsetPair2 throws ClassCastException here.
        OffsetPair2 copy = (OffsetPair2) target;
        this.copyFields(copy);
    }
}
