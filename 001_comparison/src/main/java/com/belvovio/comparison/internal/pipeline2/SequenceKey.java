/*
 * Value pair of batch and index: pipes compare the batch against their admission window and use
 * the index as the store key. copy, clone and Clone all create a fresh key filled through copyTo,
 * and equality compares both fields.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.runtime.DataObject;

public class SequenceKey extends DataObject implements Cloneable
{
    private int batch;
    private int index;

    public SequenceKey()
    {
    }

    public SequenceKey(int batch, int index)
    {
        this.batch = batch;
        this.index = index;
    }

    /**
     * Single-number form used by producers: new SequenceKey(7) has batch 7 and index 7.
     */
    public SequenceKey(int key)
    {
        this(key, key);
    }

    public final int getBatch()
    {
        return this.batch;
    }

    public final int getIndex()
    {
        return this.index;
    }

    /**
     * Overwrites both fields of the given key in place.
     */
    public void copyTo(SequenceKey key)
    {
        key.batch = this.batch;
        key.index = this.index;
    }

    public SequenceKey copy()
    {
        SequenceKey theClone = new SequenceKey();
        this.copyTo(theClone);
        return theClone;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean sameAs(SequenceKey sequenceKey)
    {
        return sequenceKey.batch == this.batch && sequenceKey.index == this.index;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof SequenceKey))
            return false;
        SequenceKey otherKey = (SequenceKey)other;
        return sameAs(otherKey);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object output) {
        this.copyTo((SequenceKey)output);
    }
}
