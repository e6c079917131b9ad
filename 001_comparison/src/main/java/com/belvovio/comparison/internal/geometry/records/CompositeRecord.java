/*
 * Holds one fixed-layout record decoded from a ByteStreamReader: a point, a wrapped int, three int
 * counts and a double weight. readFrom fills the fields in stream order and returns this, so it
 * can be chained. copyFields pushes this record's values into another instance, and copy, clone,
 * Clone and CloneTo all go through it. equals compares every field, with nested objects compared
 * through ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class CompositeRecord extends DataObject implements Cloneable
{
    public Point3D origin;
    public IntValue extra;
    public int countA;
    public int countB;
    public int countC;
    public double weight;

    /**
     * Allocates origin and extra so that readFrom and copyFields have objects to write into;
     * neither method reassigns these references.
     */
    public CompositeRecord()
    {
        this.origin = new Point3D();
        this.extra = new IntValue();
    }

    /**
     * Consumes the fields in this exact order, so moving one read shifts every later value. Nested
     * values are decoded into fresh temporaries and passed to the existing objects, so origin and
     * extra keep their identity.
     */
    public final CompositeRecord readFrom(ByteStreamReader reader)
    {
        (new Point3D()).readFrom(reader).copyTo(this.origin);
        (new IntValue()).readFrom(reader).copyFields(this.extra);
        this.countA = reader.readInt32();
        this.countB = reader.readInt32();
        this.countC = reader.readInt32();
        this.weight = reader.readDouble();
        return this;
    }

    /**
     * Copies from this into other, not the reverse; a null other throws NullPointerException at
     * the first field access.
     */
    public void copyFields(CompositeRecord other)
    {
        this.origin.copyTo(other.origin);
        this.extra.copyFields(other.extra);
        other.countA = this.countA;
        other.countB = this.countB;
        other.countC = this.countC;
        other.weight = this.weight;
    }

    public CompositeRecord copy()
    {
        CompositeRecord copy = new CompositeRecord();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(CompositeRecord other)
    {
        // Doubles are compared with ==, so a NaN weight makes two distinct records unequal even
        // when every other field matches. 0.0 and -0.0 compare equal.
        return ObjectUtils.areEqual(other.origin, this.origin)
                && ObjectUtils.areEqual(other.extra, this.extra)
                && other.countA == this.countA
                && other.countB == this.countB
                && other.countC == this.countC
                && other.weight == this.weight;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof CompositeRecord))
        {
            return false;
        }

        return this.fieldsEqual((CompositeRecord) o);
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
        // A target of another type throws ClassCastException here, before anything is copied.
        CompositeRecord copy = (CompositeRecord) target;
        this.copyFields(copy);
    }
}
