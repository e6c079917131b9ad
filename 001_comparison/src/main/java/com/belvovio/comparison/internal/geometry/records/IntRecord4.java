/*
 * Wraps one signed 32-bit integer taken from a byte stream with readInt32. readFrom fills the
 * field and returns the same instance, so a read can be chained straight into copyTo or copy. The
 * copy, clone and Clone methods all build a new instance carrying the same value, and equality
 * depends on that value alone.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;

public class IntRecord4 extends DataObject implements Cloneable
{

    private int value;

    /**
     * Replaces the only field and returns this, for chaining such as new
     * IntRecord4().readFrom(reader).copyTo(target).
     */
    public final IntRecord4 readFrom(ByteStreamReader reader)
    {
        this.value = reader.readInt32();
        return this;
    }

    public void copyTo(IntRecord4 destination)
    {
        destination.value = value;
    }

    public IntRecord4 copy()
    {
        final IntRecord4 sourceCopy = new IntRecord4();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * Called only after equals has ruled out null and foreign types, so other is never null here.
     */
    private boolean isValueEqual(IntRecord4 other)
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

        if (!(obj instanceof IntRecord4))
            return false;

        return this.isValueEqual((IntRecord4) obj);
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
     * Throws ClassCastException when obj is not an IntRecord4.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((IntRecord4) obj);
    }
}
