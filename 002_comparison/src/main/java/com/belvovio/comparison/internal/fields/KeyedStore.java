/*
 * Keeps one Slot per key in an IndexTable, which must be supplied through setMap before put or get
 * is called. put updates an existing slot in place or adds a new slot holding the value.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.IndexTable;

class KeyedStore<K>
{
	//it allows you to put arbitrary data along with key, which then can be retrieved when needed

	private IndexTable<K, Copyable> map;
	IndexTable<K, Copyable> getMap()
	{
		return map;
	}
	
	void setMap(IndexTable<K, Copyable> value)
	{
		map = value ;
	}

	public <E, T> void put(K key, T val)
	{
	    
        Copyable[] objRef = new Copyable[1];
		boolean ok = map.tryGetValue(key, objRef);
		Slot<E,T> c = (Slot<E,T>)objRef[0];

		if (ok)
		{
			c.setValue(val);
		}
		else
		{
			c = new Slot<E, T>(val);
			map.put(key, c);
		}
	}

	public <E, T> T get(K key)
	{
	    Copyable[] objRef = new Copyable[1];
        boolean ok = map.tryGetValue(key, objRef);
        Slot<E,T> c = (Slot<E,T>)objRef[0];

		// A missing key gets an empty slot inserted, so get adds an entry and returns null for it.
		if (!ok)
		{
			c = new Slot<E,T>();
			map.put(key, c);
		}

		return c.getValue();
	}

}
