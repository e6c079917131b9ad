/*
 * Holds one value read with readUInt32 and kept in a long field. Equality and hashCode both come
 * from that value only. copy, clone and Clone each build a new instance through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;

public class LongRecord5 extends DataObject implements Cloneable
{

    private long value;

    /**
     * The reader's result goes into a long, so a value above Integer.MAX_VALUE fits without
     * becoming negative.
     */
    public final LongRecord5 readFrom(ByteStreamReader reader)
    {
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord5 destination)
    {
        destination.value = value;
    }

    public LongRecord5 copy()
    {
        final LongRecord5 sourceCopy = new LongRecord5();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    private boolean isValueEqual(LongRecord5 other)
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

        if (!(obj instanceof LongRecord5))
            return false;

        return this.isValueEqual((LongRecord5) obj);
    }

    /**
     * Folds the high 32 bits into the low 32 with XOR. A value of 5 gives 5 ^ 0 = 5, and
     * 0x100000001L gives 1 ^ 1 = 0.
     */
    @Override
    public int hashCode()
    {
        return (int) (this.value ^ (this.value >>> 32));
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((LongRecord5) obj);
    }
}
