/*
 * Reads two values with readUInt32 and then a double scale from a ByteStreamReader, returning this
 * for chaining. copyFields copies all three into another instance and underlies copy, clone, Clone
 * and CloneTo. equals compares every field with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class StampedValue extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, yet it is copied and compared, so it affects equality.
     */
    private long timestamp;
    public long offset;
    public double scale;

    /**
     * The reads follow the stream layout, the two longs before the double.
     */
    public final StampedValue readFrom(ByteStreamReader reader)
    {
        this.timestamp = reader.readUInt32();
        this.offset = reader.readUInt32();
        this.scale = reader.readDouble();
        return this;
    }

    public void copyFields(StampedValue other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
        other.scale = this.scale;
    }

    public StampedValue copy()
    {
        StampedValue copy = new StampedValue();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(StampedValue other)
    {
        // scale is compared with ==, so a NaN scale makes distinct instances unequal, while 0.0
        // and -0.0 match.
        return other.timestamp == this.timestamp
                && other.offset == this.offset
                && other.scale == this.scale;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof StampedValue))
        {
            return false;
        }

        return this.fieldsEqual((StampedValue) o);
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
        // A target of another type throws ClassCastException from this cast.
        StampedValue copy = (StampedValue) target;
        this.copyFields(copy);
    }
}
