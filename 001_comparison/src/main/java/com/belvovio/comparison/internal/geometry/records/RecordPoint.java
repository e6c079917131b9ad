/*
 * Reads two ids with readUInt32 and then three doubles x, y and z from a ByteStreamReader,
 * returning this for chaining. copyFields copies all five fields into another instance and
 * underlies copy, clone, Clone and CloneTo. equals compares every field with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class RecordPoint extends DataObject implements Cloneable
{
    public long startId;
    public long endId;
    public double x;
    public double y;
    public double z;

    /**
     * The five reads follow the stream layout, ids before coordinates; reordering them misassigns
     * every later value.
     */
    public final RecordPoint readFrom(ByteStreamReader reader)
    {
        this.startId = reader.readUInt32();
        this.endId = reader.readUInt32();
        this.x = reader.readDouble();
        this.y = reader.readDouble();
        this.z = reader.readDouble();
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException.
     */
    public void copyFields(RecordPoint other)
    {
        other.startId = this.startId;
        other.endId = this.endId;
        other.x = this.x;
        other.y = this.y;
        other.z = this.z;
    }

    public RecordPoint copy()
    {
        RecordPoint copy = new RecordPoint();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(RecordPoint other)
    {
        // Coordinates are compared with ==, so 0.0 equals -0.0, while a NaN coordinate makes
        // distinct points unequal. Exactness also means two points that differ by rounding error
        // are unequal.
        return other.startId == this.startId
                && other.endId == this.endId
                && other.x == this.x
                && other.y == this.y
                && other.z == this.z;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof RecordPoint))
        {
            return false;
        }

        return this.fieldsEqual((RecordPoint) o);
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
        RecordPoint copy = (RecordPoint) target;
        this.copyFields(copy);
    }
}
