package com.belvovio.comparison.internal.identity.keys;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A registry that provides unique integer IDs for arbitrary objects.
 *
 * <p>The IDs are used as the keys of {@link IdentityKey} instances created for non-null objects.
 *
 * <p>The same object can be registered multiple times. In this case,
 * this class will assign different IDs for the same object each time when this object is registered.
 * So that multiple instances of {@link IdentityKey} can be created for the same object.
 *
 * <p>This class uses weak references so that objects stored in this registry are garbage collected
 * when they become unreachable.
 */
class WeakIdRegistry
{
    /**
     * This map, lastId, addCount and lastPurgeMillis are only touched while holding lock.
     */
    private static final HashMap<Integer, WeakReference<Object>> weakRefsById;
    private static final Object lock;
    private static int lastId;
    private static BigInteger addCount;
    private static long lastPurgeMillis;

    static
    {
        weakRefsById = new HashMap<Integer, WeakReference<Object>>();
        lock = new Object();
        lastId = 0;
        addCount = BigInteger.ZERO;
        lastPurgeMillis = 0L;
    }

    /**
     * Called with lock held. A full scan runs at most once per 100 ms, and only once the map holds
     * more than 100 entries.
     */
    private static boolean shouldPurge()
    {
        return weakRefsById.size() > 100
               && System.currentTimeMillis() - lastPurgeMillis > 100L;
    }

    private static void purgeCleared()
    {
        // Keys are gathered first and removed afterwards, because removing from a HashMap while
        // iterating its entrySet throws ConcurrentModificationException.
        ArrayList<Integer> removeTargets = new ArrayList<Integer>();
        for( Map.Entry<Integer, WeakReference<Object>> entry : weakRefsById.entrySet() )
        {
            Integer k = entry.getKey();
            WeakReference<Object> v = entry.getValue();
            Object obj = v.get();
            if( obj == null )
                removeTargets.add( k );
        }
        for( Integer i : removeTargets )
        {
            weakRefsById.remove( i );
        }
        lastPurgeMillis = System.currentTimeMillis();
    }

    private static Integer addEntry( WeakReference<Object> entry )
    {
        synchronized( lock )
        {
            if( shouldPurge() )
                purgeCleared();
            Integer key;
            // Ids wrap round, so a live id can come up again. The loop skips any id still in the
            // map.
            do
            {
                key = nextId();
            }
            while( weakRefsById.containsKey( key ) );

            weakRefsById.put( key, entry );
            addCount = addCount.add( BigInteger.ONE );
            return key;
        }
    }

    private static int nextId()
    {
        // The first pass hands out 1 to Integer.MAX_VALUE, and 0 is returned only after a wrap.
        if( lastId == Integer.MAX_VALUE )
            lastId = 0;
        else
            ++lastId;
        return lastId;
    }

    /** Registers data and returns its new id, used as the key of IdentityKey.*/
    public static int register( Object data )
    {
        if( data == null )
            throw new ArgumentNullException2( "data" );
        WeakReference<Object> weakRef = new WeakReference<Object>( data );
        Integer id = addEntry( weakRef );
        return id;
    }

    /** If match found return object from weak reference otherwise null takes place.*/
    public static Object lookup( int id )
    {
        synchronized( lock )
        {
            WeakReference<Object> weakRef = weakRefsById.get( id );
            if( weakRef == null )
                return null;
            Object result = weakRef.get();
            // A cleared reference is dropped as soon as it is seen, so its id can be handed out
            // again.
            if( result == null )
                weakRefsById.remove( id );
            return result;
        }
    }
}
