/*
 * Reads a double weight, a 16-bit count and a nested Point2D2 block, in that order, from a
 * ByteStreamReader, and returns this for chaining. copyFields copies this into another instance
 * and underlies copy, clone, Clone and CloneTo. equals compares all three fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DoubleIntBlock extends DataObject implements Cloneable
{
    public double weight;
    public int count;
    public Point2D2 block;

    /**
     * Allocates block so that readFrom and copyFields have an existing object to copy into;
     * neither replaces the reference.
     */
    public DoubleIntBlock()
    {
        this.block = new Point2D2();
    }

    public final DoubleIntBlock readFrom(ByteStreamReader reader)
    {
        this.weight = reader.readDouble();
        // The 16-bit value is kept in an int field, which holds every 16-bit value without loss.
        this.count = reader.readInt16();
        (new Point2D2()).readFrom(reader).copyTo(this.block);
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException.
     */
    public void copyFields(DoubleIntBlock other)
    {
        other.weight = this.weight;
        other.count = this.count;
        this.block.copyTo(other.block);
    }


    public DoubleIntBlock copy()
    {
        DoubleIntBlock copy = new DoubleIntBlock();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(DoubleIntBlock other)
    {
        // weight is compared with ==, so a NaN weight never matches. A record holding NaN equals
        // only itself, through the identity check in equals.
        return other.weight == this.weight
                && other.count == this.count
                && ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof DoubleIntBlock))
        {
            return false;
        }

        return this.fieldsEqual((DoubleIntBlock) o);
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
        DoubleIntBlock copy = (DoubleIntBlock) target;
        this.copyFields(copy);
    }
}
