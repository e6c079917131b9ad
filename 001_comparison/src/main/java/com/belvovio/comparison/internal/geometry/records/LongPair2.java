/*
 * Reads two values with readUInt32 into longs, timestamp first and then offset. copyFields copies
 * both into another instance and underlies copy, clone, Clone and CloneTo. equals compares both
 * with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class LongPair2 extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, yet it is copied and compared, so two pairs with the same
     * offset but different values here are unequal.
     */
    private long timestamp;
    public long offset;

    /**
     * The read order fixes the stream layout; swapping the two lines would exchange the values.
     */
    public final LongPair2 readFrom(ByteStreamReader reader)
    {
        this.timestamp = reader.readUInt32();
        this.offset = reader.readUInt32();
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException.
     */
    public void copyFields(LongPair2 other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
    }

    public LongPair2 copy()
    {
        LongPair2 copy = new LongPair2();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(LongPair2 other)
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

        if (!(o instanceof LongPair2))
        {
            return false;
        }

        return this.fieldsEqual((LongPair2) o);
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
        // A target that is not a LongPair2 throws ClassCastException here.
        LongPair2 copy = (LongPair2) target;
        this.copyFields(copy);
    }
}
