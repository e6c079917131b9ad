/*
 * Stores Dimension2 values under integer keys and tracks, as its version, the largest key ever
 * put, starting from 0. put raises a dirty flag, which copy and clearDirty lower. getEntry falls
 * back to the first stored key when the requested key is absent, while tryGet reports absence to
 * the caller.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.collections.CacheBucket;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.collections.KeyValueEntry;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.Formatter2;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.runtime.Iterables;

final class VersionedMap 
{

	private final CacheBucket<Integer, Dimension2> entries = new CacheBucket<Integer, Dimension2>();
	private int version;

	final void put(int keyVal, Dimension2 value)
	{
		this.entries.addItem(keyVal, value);

		// Putting keys 3, 7 and 5 leaves version 7, while negative keys leave it at its initial 0.
		this.setVersion(Formatter2.max(this.getVersion(), keyVal));

		this.setDirty(true);
	}

	final VersionedMap copy() 
	{
		VersionedMap cloned = new VersionedMap();

		Iterator iterator = this.entries.entryIterator();

		try
		{
			while (iterator.hasNext())
			{
				KeyValueEntry entry = (KeyValueEntry) iterator.next();
				// Re-adding through put recomputes the copy's version from its own keys. Dirty is
				// cleared afterwards because put set it.
				cloned.put(((Integer) entry.getKey()).intValue(), (Dimension2) entry.getValue());
			}
		}
		finally
		{
			if (Iterables.isInstance(iterator, CloseableIterator.class))
				((CloseableIterator)iterator).dispose();
		}

		cloned.clearDirty();

		return cloned;
	}

	private boolean dirty;

	private void setDirty(boolean value) 
	{
		dirty = value;
	}

	/**
	 * The parameter is a lookup key: it shadows the version field and is not compared with it. The
	 * fallback takes the first key in getKeys order.
	 */
	final Dimension2 getEntry(int version)
	{
		Dimension2[] tmpDimension2 = new Dimension2[] { null };
		boolean tryGetValueResult = this.entries.tryGetValue(version, tmpDimension2);
		Dimension2 element = tmpDimension2[0];
		if (tryGetValueResult)
			return element;

		int keyTmp = (Integer) this.entries.getKeys().get(0);
		return this.entries.get_Item(keyTmp);
	}

	final int getVersion() 
	{
		return version;
	}

	private void setVersion(int value) 
	{
		version = value;
	}

	final void clearDirty() 
	{
		setDirty(false);
	}

	/**
	 * value is a one-element out array, as getEntry uses, whose first slot is read when this
	 * returns true.
	 */
	final boolean tryGet(int key, Dimension2[] value) 
	{
		return this.entries.tryGetValue(key, value);
	}
}
