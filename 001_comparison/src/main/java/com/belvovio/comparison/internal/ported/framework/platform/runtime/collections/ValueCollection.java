package com.belvovio.comparison.internal.ported.framework.platform.runtime.collections;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.EnumerableCollection;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.ResettableIterator;

import java.util.Iterator;

/**
 * Collection over VersionedMap's values.
 * Single iterator instance per collection.
 */
class ValueCollection
    implements EnumerableCollection
{
    ValueCollection( VersionedMap host )
    {
        owner = host;
        // The cursor is created here rather than in iterator(), so every iterator from this
        // collection advances the same position over the live values.
        valueIterator = owner.backingMap.values().iterator();
    }

    @Override
    public int size()
    {
        return owner.size();
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
    }

    @Override
    public void copyTo( ArrayUtils array, int index )
    {
        // No null, rank or bounds checks are made here. index advances once per value.
        for( Object value : owner.backingMap.values() )
        {
            array.setValue( value, index++ );
        }
    }

    @Override
    public ResettableIterator iterator()
    {
        return new ResettableIterator()
        {
            @Override
            public Object next()
            {
                return valueIterator.next();
            }

            @Override
            public boolean hasNext()
            {
                return valueIterator.hasNext();
            }

            @Override
            public void reset()
            {
                // Replacing the shared cursor also rewinds every other iterator obtained from this
                // collection.
                valueIterator = owner.backingMap.values().iterator();
            }

            @Override
            public void remove()
            {
                // This deletes the entry from the backing map itself without changing
                // VersionedMap's version.
                valueIterator.remove();
            }
        };
    }

    //-----------------------------------------------------------------
    //------------------- auxiliary ----------------------------------
    //-----------------------------------------------------------------
    private final VersionedMap owner;
    // shared by every iterator returned by iterator()
    private Iterator valueIterator;
}
