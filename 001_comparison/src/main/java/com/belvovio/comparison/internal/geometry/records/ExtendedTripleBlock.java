/*
 * Reads two values with readUInt32 and then three nested ValueRecord blocks from a
 * ByteStreamReader, in that order. readFrom returns this for chaining. copyFields copies this into
 * another instance and is the path for copy, clone, Clone and CloneTo. equals compares the two
 * longs with == and the blocks with ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ExtendedTripleBlock extends DataObject implements Cloneable
{
    /**
     * Private and without an accessor here, yet it is read, copied and compared like the public
     * fields. Two blocks that differ only in this value are unequal.
     */
    private long timestamp;
    public long offset;
    public ValueRecord first;
    public ValueRecord second;
    public ValueRecord third;

    /**
     * Allocates the three blocks so that readFrom and copyFields write into existing objects
     * rather than replacing the references.
     */
    public ExtendedTripleBlock()
    {
        this.first = new ValueRecord();
        this.second = new ValueRecord();
        this.third = new ValueRecord();
    }

    public final ExtendedTripleBlock readFrom(ByteStreamReader reader)
    {
        this.timestamp = reader.readUInt32();
        this.offset = reader.readUInt32();
        (new ValueRecord()).readFrom(reader).copyTo(this.first);
        (new ValueRecord()).readFrom(reader).copyTo(this.second);
        (new ValueRecord()).readFrom(reader).copyTo(this.third);
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException at the first assignment.
     */
    public void copyFields(ExtendedTripleBlock other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
        this.first.copyTo(other.first);
        this.second.copyTo(other.second);
        this.third.copyTo(other.third);
    }

    public ExtendedTripleBlock copy()
    {
        ExtendedTripleBlock copy = new ExtendedTripleBlock();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(ExtendedTripleBlock other)
    {
        return other.timestamp == this.timestamp
                && other.offset == this.offset
                && ObjectUtils.areEqual(other.first, this.first)
                && ObjectUtils.areEqual(other.second, this.second)
                && ObjectUtils.areEqual(other.third, this.third);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof ExtendedTripleBlock))
        {
            return false;
        }

        return this.fieldsEqual((ExtendedTripleBlock) o);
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
        ExtendedTripleBlock copy = (ExtendedTripleBlock) target;
        this.copyFields(copy);
    }
}
