/*
 * Wraps a java.util.Map behind the SetFontHeaderOp dictionary API, forwarding reads and writes to
 * that source map while keeping a change counter. When the source is itself a SetFontHeaderOp, its
 * version is reported instead of the local counter. getEnumerator takes a version snapshot, and
 * hasNext throws once the reported version differs from it. Key and value views are built on
 * demand over the same source map, with no snapshot, so they see every later change.
 */
package com.belvovio.comparison.internal.collections.mapview;

import com.belvovio.comparison.internal.common.framework.shapes.base.Border3;
import com.belvovio.comparison.internal.common.framework.shapes.base.ItemIterator;
import com.belvovio.comparison.internal.common.framework.shapes.base.ICollectionView;
import com.belvovio.comparison.internal.common.framework.shapes.base.KeyValuePair;
import com.belvovio.comparison.internal.common.framework.shapes.base.SetFontHeaderOp;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.common.framework.shapes.runtime.system.ArrayHelper;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TrackedMap extends SetFontHeaderOp
{

	/**
	 * Backing map, read directly by the key and value views in this package.
	 */
	Map source;
	// Change counter used to detect modification during enumeration
	private int version = 0;

	public TrackedMap(Map source)
	{
		this.source = source;
		// Seeding from a tracked source makes the local counter start at that source's value.
		if (source instanceof SetFontHeaderOp)
		{
			version = ((SetFontHeaderOp) source).getVersion();
		}
	}

	@Override
	public int getVersion()
	{
		// A tracked source's version wins, so local increments only matter for an ordinary Map
		// source.
		if (source instanceof SetFontHeaderOp)
		{
			return ((SetFontHeaderOp) source).getVersion();
		}
		return version;
	}

	@Override
	public void addItem(Object key, Object value)
	{
		source.put(key, value);
		version++;
	}

	@Override
	public void clear()
	{
		source.clear();
		version++;
	}

	@Override
	public Object deepClone()
	{
		// Copies only the top-level mappings, and keys and values are shared, not cloned.
		// Hashtable rejects nulls, so a source holding a null key or value makes put throw
		// NullPointerException.
		final Map map = new Hashtable(source.size());
		for (Object key : source.keySet())
		{
			map.put(key, source.get(key));
		}
		return map;
	}

	@Override
	public boolean contains(Object key)
	{
		return source.containsKey(key);
	}

	@Override
	public boolean containsKey(Object key)
	{
		return source.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value)
	{
		return source.containsValue(value);
	}

	@Override
	public void copyTo(ArrayHelper array, int index)
	{
		// Checks run in order (null array, rank, negative index, room) before anything is written.
		if (array == null)
			throw new NullArgumentException("array", "Array cannot be null");
		if (array.getRank() != 1)
			throw new ArgumentValueException("Only single dimensional arrays are supported for the requested action");
		if (index < 0)
			throw new ChartIllegalArgumentException("arrayIndex", "Non-negative number required");
		// With length 10, index 7 and size 4, 10 - 7 = 3 < 4, so this throws; index 6 leaves
		// exactly 4 slots and passes.
		if (array.getLength() - index < size())
			throw new ArgumentValueException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
		for (Object key : source.keySet())
		{
			// Each slot receives a clone of a new key/value pair rather than the live entry.
			array.setValue(new KeyValuePair(key, source.get(key)).clone(), index++);
		}
	}

	@Override
	public Border3 getEnumerator()
	{
		return new Border3()
		{
			// Stays null until the first next call, so the three getters throw before enumeration
			// starts.
			private Map.Entry currentEntry = null;
			// Snapshot that hasNext compares against the current version.
			private int expectedVersion = TrackedMap.this.getVersion();
			// Walks the source entry set directly, so remove deletes from the source without
			// touching the counter.
			private Iterator entryIterator = TrackedMap.this.entrySet().iterator();

			@Override
			public KeyValuePair getEntry()
			{
				if (currentEntry == null)
				{
					throw new LicenseException("Enumeration has either not started or has already finished");
				}
				// A new pair is built on each call, detached from the live entry.
				return new KeyValuePair(currentEntry.getKey(), currentEntry.getValue());
			}

			@Override
			public Object getKey()
			{
				if (currentEntry == null)
				{
					throw new LicenseException("Enumeration has either not started or has already finished");
				}
				return currentEntry.getKey();
			}

			@Override
			public Object getValue()
			{
				if (currentEntry == null)
				{
					throw new LicenseException("Enumeration has either not started or has already finished");
				}
				return currentEntry.getValue();
			}

			@Override
			public Object next()
			{
				// next itself does no version check; a change is only noticed by the next hasNext
				// call.
				Object nextEntry = entryIterator.next();
				currentEntry = (Map.Entry) nextEntry;

				return nextEntry;
			}

			@Override
			public boolean hasNext()
			{
				// For example, a snapshot of 3 and a put that raises the version to 4 make this
				// throw.
				if (expectedVersion != TrackedMap.this.getVersion())
				{
					throw new LicenseException("Collection was modified; enumeration operation may not execute");
				}
				return entryIterator.hasNext();
			}

			@Override
			public void remove()
			{
				entryIterator.remove();
			}
		};
	}

	@Override
	protected int getHash(Object key)
	{
		// The result depends only on the source map, whatever the key.
		return source.hashCode();
	}

	@Override
	protected boolean keyEquals(Object key1, Object key2)
	{
		// A null first key is never equal to anything, not even another null.
		if (key1 != null)
		{
			return key1.equals(key2);
		}
		else
		{
			return false;
		}
	}

	@Override
	public void removeItem(Object object)
	{
		// Unlike remove, this leaves the counter unchanged.
		source.remove(object);
	}

	@Override
	public int size()
	{
		return source.size();
	}

	@Override
	public Object get_Item(Object key)
	{
		return source.get(key);
	}

	@Override
	public void set_Item(Object key, Object value)
	{
		source.put(key, value);
		version++;
	}

	@Override
	public ICollectionView getKeys()
	{
		return new TrackedKeyCollection(this);
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public ICollectionView getValues()
	{
		return new TrackedValueCollection(this);
	}

	@Override
	public boolean isEmpty()
	{
		// True exactly when the source reports zero entries.
		return source.size() == 0;
	}

	@Override
	public Object get(Object key)
	{
		return source.get(key);
	}

	@Override
	public Object put(Object key, Object value)
	{
		// The counter moves before the write, so it still changes if put throws.
		version++;
		return source.put(key, value);
	}

	@Override
	public Object remove(Object key)
	{
		// Bumped even when the key is absent, so any remove call invalidates open enumerators when
		// the local counter is in use.
		version++;
		return source.remove(key);
	}

	@Override
	public void putAll(Map map)
	{
		// One increment covers the whole batch, however many entries are copied.
		source.putAll(map);
		version++;
	}

	@Override
	public Set keySet()
	{
		return source.keySet();
	}

	@Override
	public Collection values()
	{
		return source.values();
	}

	@Override
	public Set entrySet()
	{
		return source.entrySet();
	}

	@Override
	public ItemIterator getItemIterator()
	{
		// Elements are Map.Entry objects from the source, guarded by the version check in hasNext.
		return getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		// Same enumerator, so for-each over this map yields entries, not keys.
		return getEnumerator();
	}
}
