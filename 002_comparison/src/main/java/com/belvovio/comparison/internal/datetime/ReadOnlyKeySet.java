/*
 * Exposes a StringMap's keys as a read-only KeyCollection view: contains and iteration read the
 * live map, and add always throws.
 */
package com.belvovio.comparison.internal.datetime;

import java.util.Iterator;

final class ReadOnlyKeySet implements KeyCollection
{
    private StringMap map;
    
    ReadOnlyKeySet(StringMap map)
    {
        this.map = map;
    }
    
    @Override
    public final boolean add(Object item)
    {
        throw new UnsupportedOperationException("WrapperSet collection cannot be modified.");
    }
    
    @Override
    public final boolean contains(Object item)
    {
        // An item that is not a String throws ClassCastException instead of returning false.
        return this.map.containsKey((String)item);
    }
    
    @Override
    public final Iterator iterator()
    {
        return this.map.keySet().iterator();
    }    
}
