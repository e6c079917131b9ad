/*
 * Reads two values with readUInt32 and then three nested ValueRecord blocks from a
 * ByteStreamReader, in that order, returning this for chaining. copyFields copies every field into
 * another instance and is the path for copy, clone, Clone and CloneTo. equals compares the longs
 * with == and the blocks through ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TripleBlockRecord2 extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, yet it is read, copied and compared, so two records differing
     * only here are unequal.
     */
    private long timestamp;
    public long offset;
    public ValueRecord first;
    public ValueRecord second;
    public ValueRecord third;

    /**
     * Allocates the three blocks so that readFrom and copyFields write into existing objects and
     * never swap the references.
     */
    public TripleBlockRecord2()
    {
        this.first = new ValueRecord();
        this.second = new ValueRecord();
        this.third = new ValueRecord();
    }

    public final TripleBlockRecord2 readFrom(ByteStreamReader reader)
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
    public void copyFields(TripleBlockRecord2 other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
        this.first.copyTo(other.first);
        this.second.copyTo(other.second);
        this.third.copyTo(other.third);
    }

    public TripleBlockRecord2 copy()
    {
        TripleBlockRecord2 copy = new TripleBlockRecord2();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(TripleBlockRecord2 other)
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

        if (!(o instanceof TripleBlockRecord2))
        {
            return false;
        }

        return this.fieldsEqual((TripleBlockRecord2) o);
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
        // A target that is not a TripleBlockRecord2 throws ClassCastException here.
        TripleBlockRecord2 copy = (TripleBlockRecord2) target;
        this.copyFields(copy);
    }
}
