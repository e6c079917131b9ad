/*
 * Keeps key-value pairs up to a capacity, ten by default, evicting the least recently used key
 * when full. The dictionary holds the values, while the LinkedHashSet records use from oldest to
 * newest; put and get move a key to the newest end by removing and re-adding it. Each public
 * method locks on the order set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

import java.util.Iterator;
import java.util.LinkedHashSet;

class LruCache<K, V>
{
	private final Dictionary2<K, V> cache;
	private final LinkedHashSet<K> order = new LinkedHashSet<K>();
	private int capacity;

	public LruCache()
	{
		this(10);
	}

	public LruCache(int size)
	{
		this.cache = new Dictionary2<K, V>(size);
		this.capacity = size;
	}

	public final void put(K key, V value)
	{
		synchronized (order)
		{
			if (cache.removeItemByKey(key))
			{
				order.remove(key);
			}

			// Runs after any old entry for the key has been removed, so replacing an existing key
			// never evicts a different one.
			this.evictOldest();
			order.add(key);
			cache.set_Item(key, value);
		}
	}

	private void evictOldest()
	{
		// Only the first key in the set is evicted, which is the one least recently put or read.
		if (cache.size() == capacity)
		{
			K keyToEvict = null;
			Iterator<K> enumerator = order.iterator();
			if (enumerator != null && enumerator.hasNext())
			{
				keyToEvict = enumerator.next();
			}
			this.cache.removeItemByKey(keyToEvict);
			order.remove(keyToEvict);
		}
	}

	public final void remove(K key)
	{
		synchronized (order)
		{
			if (this.cache.removeItemByKey(key))
			{
				order.remove(key);
			}
		}
	}

	public final V get(K key)
	{
		synchronized (order)
		{
			V result = null;
			Object[] tempRef_result = { result };
			boolean resultFlag = cache.tryGetValue(key, tempRef_result);
			result = (V) tempRef_result[0];
			if (resultFlag)
			{
				// A hit moves the key to the newest position; a miss returns null, as does a key
				// stored with a null value.
				order.remove(key);
				order.add(key);
			}

			return result;
		}
	}
}
