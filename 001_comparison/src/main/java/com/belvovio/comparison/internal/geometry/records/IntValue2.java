/*
 * Holds one signed 32-bit integer read with readInt32. ShapeTransform uses this class for its
 * offset field, filling it through readFrom followed by copyTo. Copies carry the same value, and
 * equality compares that value alone.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;

public class IntValue2 extends DataObject implements Cloneable
{

    private int value;

    /**
     * Reads exactly one readInt32 value into the field and returns this, so the caller can chain
     * copyTo onto the fresh instance.
     */
    public final IntValue2 readFrom(ByteStreamReader reader)
    {
        this.value = reader.readInt32();
        return this;
    }

    /**
     * The destination must be non-null. Only the single int is written.
     */
    public void copyTo(IntValue2 destination)
    {
        destination.value = this.value;
    }

    public IntValue2 copy()
    {
        final IntValue2 sourceCopy = new IntValue2();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    private boolean isValueEqual(IntValue2 other)
    {
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof IntValue2))
            return false;

        return this.isValueEqual((IntValue2) obj);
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

    /**
     * The cast fails with ClassCastException for any other type.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((IntValue2) obj);
    }
}
