/*
 * Exposes the values of a VersionedMap's backing map as an EnumerableCollection, reading them live
 * from the owner instead of copying them. The size comes from the owner, and copyTo writes the
 * values into an ArrayUtils starting at a given index. Each iterator from iterator() walks
 * backingMap.values() with its own cursor, so reset rewinds only that iterator.
 */
package com.belvovio.comparison.internal.ported.framework.platform.runtime.collections;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.EnumerableCollection;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.ResettableIterator;

import java.util.Iterator;

/**
 * Collection over VersionedMap's values.
 */
class ValueCollection
    implements EnumerableCollection
{
    ValueCollection( VersionedMap host )
    {
        owner = host;
        // iterator() gives each iterator its own cursor over the live values.
        valueIterator = owner.backingMap.values().iterator();
    }

    @Override
    public int size()
    {
        // Delegates to the owner, so the count follows later changes to the map.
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
        // The lock object is this view, not the owning VersionedMap.
        return this;
    }

    @Override
    public void copyTo( ArrayUtils array, int index )
    {
        // The index advances once per value: a map of three values copied from index 2 fills slots
        // 2, 3 and 4.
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
            private Iterator valueIterator = owner.backingMap.values().iterator();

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
                // Each iterator has its own cursor, so only this one is rewound.
                valueIterator = owner.backingMap.values().iterator();
            }

            @Override
            public void remove()
            {
                // Removal goes through the values view, so the matching entry leaves the backing
                // map but the owner's version counter is not incremented.
                valueIterator.remove();
            }
        };
    }

    //-----------------------------------------------------------------
    //------------------- auxiliary ----------------------------------
    //-----------------------------------------------------------------
    private final VersionedMap owner;
    // made at construction; each iterator from iterator() keeps its own cursor
    private Iterator valueIterator;
}
