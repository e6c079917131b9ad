/*
 * Wraps one key read with readUInt32 into a long. copyFields, copy, clone, Clone and CloneTo copy
 * it, and equals compares it with ==.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;

public class LongKey extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, so it changes only through readFrom or through copyFields
     * from another LongKey.
     */
    private long key;

    public final LongKey readFrom(ByteStreamReader reader)
    {
        this.key = reader.readUInt32();
        return this;
    }

    /**
     * Writes into other; a null other throws NullPointerException.
     */
    public void copyFields(LongKey other)
    {
        other.key = this.key;
    }

    public LongKey copy()
    {
        LongKey copy = new LongKey();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(LongKey other)
    {
        return other.key == this.key;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof LongKey))
        {
            return false;
        }

        return this.fieldsEqual((LongKey) o);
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
        LongKey copy = (LongKey) target;
        this.copyFields(copy);
    }
}
