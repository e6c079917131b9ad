/*
 * Wraps one int read with readInt32. copyFields, copy, clone, Clone and CloneTo copy it, and
 * equals compares it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class IntValue extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, so it changes only through readFrom or through copyFields
     * from another IntValue.
     */
    private int value;

    public final IntValue readFrom(ByteStreamReader reader)
    {
        this.value = reader.readInt32();
        return this;
    }

    /**
     * Writes into other, not this; a null other throws NullPointerException.
     */
    public void copyFields(IntValue other)
    {
        other.value = this.value;
    }

    public IntValue copy()
    {
        IntValue copy = new IntValue();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(IntValue other)
    {
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof IntValue))
        {
            return false;
        }

        return this.fieldsEqual((IntValue) o);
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
        // A target that is not an IntValue throws ClassCastException here.
        IntValue copy = (IntValue) target;
        this.copyFields(copy);
    }
}
