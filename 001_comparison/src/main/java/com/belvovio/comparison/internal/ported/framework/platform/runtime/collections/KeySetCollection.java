package com.belvovio.comparison.internal.ported.framework.platform.runtime.collections;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.EnumerableCollection;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.ResettableIterator;

import java.util.Iterator;

/**
 * Collection over VersionedMap's keys.
 */
class KeySetCollection
    implements EnumerableCollection
{
    /**
     * Creates collection of VersionedMap's keys.
     */
    KeySetCollection( VersionedMap host )
    {
        owner = host;
        // iterator() gives each iterator its own cursor over the live key set.
        keyIterator = owner.backingMap.keySet().iterator();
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
        // No null, rank or bounds checks are made here. index advances once per key.
        for( Object key : owner.backingMap.keySet() )
        {
            array.setValue( key, index++ );
        }
    }

    @Override
    public ResettableIterator iterator()
    {
        return new ResettableIterator()
        {
            private Iterator keyIterator = owner.backingMap.keySet().iterator();

            @Override
            public Object next()
            {
                return keyIterator.next();
            }

            @Override
            public boolean hasNext()
            {
                return keyIterator.hasNext();
            }

            @Override
            public void reset()
            {
                // Each iterator has its own cursor, so only this one is rewound.
                keyIterator = owner.backingMap.keySet().iterator();
            }

            @Override
            public void remove()
            {
                // This deletes the key from the backing map itself without changing VersionedMap's
                // version.
                keyIterator.remove();
            }
        };
    }

    //-----------------------------------------------------------------
    //------------------- auxiliary ----------------------------------
    //-----------------------------------------------------------------
    private final VersionedMap owner;
    // made at construction; each iterator from iterator() keeps its own cursor
    private Iterator keyIterator;
}
