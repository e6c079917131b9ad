/*
 * Wraps a java.util Map held in backingMap and counts modifications in version, so its
 * DictionaryEnumerator can detect changes made while it is in use. backingMap is package-visible
 * so that KeySetCollection and ValueCollection can read it directly. addItem, set_Item, put,
 * remove, clear and putAll increment the counter. removeItem, removals through an enumerator, and
 * changes made through keySet, values or entrySet do not. An enumerator records the version when
 * it is created, and hasNext throws once the current version differs.
 */
package com.belvovio.comparison.internal.ported.framework.platform.runtime.collections;

import com.belvovio.comparison.internal.ported.framework.platform.runtime.serialization.SerializationInfo;
import com.belvovio.comparison.internal.ported.framework.platform.runtime.serialization.StreamingContext;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.EnumerableCollection;
import com.belvovio.comparison.internal.ported.framework.platform.system.collections.Point2D2;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map keeps changes version.
 */
public class VersionedMap
    extends Point2D2
{

    @Override
    public int getVersion()
    {
        // When the backing map is itself a Point2D2, its version is reported and the local counter
        // is ignored; otherwise the local counter is returned.
        if( backingMap instanceof Point2D2 )
            return ( (Point2D2) backingMap ).getVersion();
        else
            return version;
    }

    @Override
    public void addItem( Object key, Object value )
    {
        backingMap.put( key, value );
        // The counter is incremented after the put, so a put that throws leaves the version
        // unchanged.
        ++version;
    }

    @Override
    public void clear()
    {
        backingMap.clear();
        ++version;
    }

    /**
     * {@inheritDoc}
     *
     * Returns a {@link Hashtable} holding a copy of the entries.
     */
    @Override
    public Object deepClone()
    {
        // The result is a Hashtable, not a VersionedMap, and it holds the same key and value
        // references. Hashtable throws NullPointerException on a null key or value.
        Hashtable cloneMap = new Hashtable( backingMap.size() );
        for( Object key : backingMap.keySet() )
        {
            cloneMap.put( key, backingMap.get( key ) );
        }
        return cloneMap;
    }

    @Override
    public boolean contains( Object key )
    {
        // Tests keys only, exactly like containsKey.
        return backingMap.containsKey( key );
    }

    @Override
    public boolean containsKey( Object key )
    {
        return backingMap.containsKey( key );
    }

    @Override
    public boolean containsValue( Object value )
    {
        return backingMap.containsValue( value );
    }

    @Override
    public void copyTo( ArrayUtils array, int arrayIndex )
    {
        if( array == null )
            throw new ArgumentNullException2( "array", "Array cannot be null" );
        if( array.getRank() != 1 )
            throw new ArgumentException2( "Only single dimensional arrays are supported for the requested action" );
        if( arrayIndex < 0 )
            throw new ArgumentOutOfRangeException2( "arrayIndex", "Non-negative number required" );
        // For example, a length of 10, an arrayIndex of 7 and a size of 4 give 3 < 4, so this
        // throws before any slot is written.
        if( array.getLength() - arrayIndex < size() )
            throw new ArgumentException2( "Destination array is not long enough to copy all the items in the collection. Check array index and length" );
        for( Object key : backingMap.keySet() )
        {
            DictionaryEntry item = new DictionaryEntry( key, backingMap.get( key ) );
            array.setValue( item.clone(), arrayIndex++ );
        }
    }

    @Override
    public DictionaryEnumerator iterator()
    {
        return new DictionaryEnumerator()
        {
            private Map.Entry current = null;
            // Captured once and kept by reset. After the map changes, a reset enumerator still
            // fails in hasNext.
            private final int expectedVersion = VersionedMap.this.getVersion();
            private Iterator entries = VersionedMap.this.entrySet().iterator();

            @Override
            public DictionaryEntry getEntry()
            {
                if( current != null )
                    return new DictionaryEntry( current.getKey(), current.getValue() );
                throw new InvalidOperationException2( "Enumeration has either not started or has already finished" );
            }

            @Override
            public Object getKey()
            {
                if( current != null )
                    return current.getKey();
                throw new InvalidOperationException2( "Enumeration has either not started or has already finished" );
            }

            @Override
            public Object getValue()
            {
                if( current != null )
                    return current.getValue();
                throw new InvalidOperationException2( "Enumeration has either not started or has already finished" );
            }

            @Override
            public Object next()
            {
                // next does no version check; only hasNext compares versions.
                Object value = entries.next();
                current = (Map.Entry) value;
                return value;
            }

            @Override
            public boolean hasNext()
            {
                if( expectedVersion == VersionedMap.this.getVersion() )
                    return entries.hasNext();
                throw new InvalidOperationException2( "Collection was modified; enumeration operation may not execute" );
            }

            @Override
            public void reset()
            {
                entries = VersionedMap.this.entrySet().iterator();
                current = null;
            }

            @Override
            public void remove()
            {
                // Removes through the entry-set iterator without touching this map's version
                // counter, so the enumerator keeps working after its own removals.
                entries.remove();
            }
        };
    }

    @Override
    protected int getHash( Object obj )
    {
        // obj is ignored: every argument gets the hash of the whole backing map.
        return backingMap.hashCode();
    }

    @Override
    public void getObjectData( SerializationInfo info, StreamingContext context )
    {
    }

    @Override
    protected boolean keyEquals( Object objA, Object objB )
    {
        // Returns false whenever objA is null, even when objB is also null.
        return objA != null && objA.equals( objB );
    }

    @Override
    public void onDeserialization( Object sender )
    {
    }

    @Override
    public void removeItem( Object key )
    {
        // Unlike remove, this does not increment the version, so open enumerators do not detect
        // this change.
        backingMap.remove( key );
    }

    @Override
    public int size()
    {
        return backingMap.size();
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object get_Item( Object key )
    {
        return backingMap.get( key );
    }

    @Override
    public void set_Item( Object key, Object value )
    {
        // Same as addItem: the version changes only after the put succeeds.
        backingMap.put( key, value );
        ++version;
    }

    @Override
    public EnumerableCollection getKeys()
    {
        return new KeySetCollection( this );
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
    }

    @Override
    public EnumerableCollection getValues()
    {
        return new ValueCollection( this );
    }

    @Override
    public boolean isEmpty()
    {
        return backingMap.size() == 0;
    }

    @Override
    public Object get( Object key )
    {
        return backingMap.get( key );
    }

    @Override
    public Object put( Object key, Object value )
    {
        // The counter is incremented before the put, so the version changes even if the put
        // throws.
        ++version;
        return backingMap.put( key, value );
    }

    @Override
    public Object remove( Object key )
    {
        ++version;
        return backingMap.remove( key );
    }

    /**
     * {@inheritDoc}
     *
     * May fail when {@link java.util.Map#putAll(java.util.Map)} is unsupported
     *
     */
    @Override
    public void putAll( Map m )
    {
        // If putAll throws, for example because the backing map does not support it, the version
        // stays unchanged.
        backingMap.putAll( m );
        ++version;
    }

    @Override
    public Set keySet()
    {
        // Returns the live view. Removals through it change the map without incrementing version.
        return backingMap.keySet();
    }

    @Override
    public Collection values()
    {
        return backingMap.values();
    }

    @Override
    public Set entrySet()
    {
        return backingMap.entrySet();
    }

    //-----------------------------------------------------------------
    //------------------- auxiliary ----------------------------------
    //-----------------------------------------------------------------

    Map backingMap;
    /**
     * Starts at 0. Only equality is compared, so overflow past Integer.MAX_VALUE still yields a
     * different value.
     */
    private int version;
}
