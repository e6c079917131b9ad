/*
 * A list that also finds items by a key that keyOf takes from each item, refusing null and
 * duplicate keys. Lookups scan the list until a Dictionary index exists. The index is built at
 * construction when the threshold is 0, never when it is -1, and for any other threshold on the
 * insert that makes the size exceed it. Inserts, removals, replacements and clear update both the
 * list and any existing index, and adds reach insertItem through SyncCollection.addItem.
 */
package com.belvovio.comparison.internal.collections.wrappers;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.ported.shared.system.runtime.InternalApi;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.Dictionary;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IEnumerator;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IEqualityComparer;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.KeyNotFoundException;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.comparers.DefaultEqualityComparer;

@InternalApi
public abstract class KeyedCollection<TKey, TItem> extends SyncCollection<TItem>
{
	/**
	 * Key-to-item index; stays null while lookups still rely on linear scans.
	 */
	private Dictionary<TKey, TItem> keyIndex;
	private IEqualityComparer<TKey> comparer;
	private int threshold;

	protected KeyedCollection()
	{
		this(null, 0);
	}

	protected KeyedCollection(IEqualityComparer<TKey> comparer, int dictionaryCreationThreshold)
	{
		if (comparer != null)
		{
			this.comparer = comparer;
		}
		else
		{
			this.comparer = new DefaultEqualityComparer<TKey>();
		}
		this.threshold = dictionaryCreationThreshold;
		if (dictionaryCreationThreshold == 0)
		{
			this.keyIndex = new Dictionary<TKey, TItem>(this.comparer);
		}
	}

	private int indexOfKey(TKey key)
	{
		// Scans from the end, comparing each stored key with the configured comparer.
		for (int i = this.size() - 1; i >= 0; i--)
		{
			TKey k = keyOf(super.get_Item(i));
			if (this.comparer.equals(key, k)) return i;
		}

		return -1;
	}

    @Override
    public TItem get_Item(int index)
    {
    	// Only the type of the first stored key decides: when it is an Integer, the argument is
    	// looked up as a key; otherwise it is used as a list position.
    	if (this.keyIndex != null && keyIndex.getKeys().size() > 0) {
    		IEnumerator e = keyIndex.getKeys().enumerate();
    		// with Integer keys the index is looked up as a key
    		if (e.hasNext() && e.next() instanceof Integer) {
    			TKey key = (TKey)Integer.valueOf(index);
            	return get_Item(key);
    		} else
                return super.get_Item(index);
    	} else
            return super.get_Item(index);
	}

    public TItem get_Item(TKey key)
	{
		if (this.keyIndex != null)
			return this.keyIndex.get_Item(key);

		// Without an index the key is found by a linear scan, and a miss throws
		// KeyNotFoundException.
		int index = indexOfKey(key);
		if (index >= 0)
			return super.get_Item(index);

		throw new KeyNotFoundException();
	}
	
	@Override
	public void clear()
	{
		if (this.keyIndex != null) this.keyIndex.clear();
		super.clear();
	}
	
	protected abstract TKey keyOf(TItem item);

	@Override
	public void insertItem(int index, TItem item)
	{
		TKey key = keyOf(item);

		if (key == null) throw new ArgumentNullException2("GetKeyForItem(item)");
		if (this.keyIndex != null && this.keyIndex.containsKey(key)) throw new ArgumentException2("An element with the same key already exists in the dictionary.");
		// Before the index exists, duplicates are caught by comparing the new key against every
		// stored key.
		if (this.keyIndex == null)
		{
			for (int i = 0; i < size(); i++)
			{
				if (this.comparer.equals(key, keyOf(super.get_Item(i)))) throw new ArgumentException2("An element with the same key already exists in the dictionary.");
			}
		}
		super.insertItem(index, item);
		if (this.keyIndex != null) 
			this.keyIndex.addItem(key, item);
		else if (this.threshold != -1 && this.size() > this.threshold)
		{
			// With a threshold of 2, the third insert makes the size 3, which exceeds 2, so the
			// index is built here from all three items, the new one included.
			this.keyIndex = new Dictionary<TKey, TItem>(this.comparer);

			for (int i = 0; i < this.size(); i++)
			{
				TItem itemByIndex = super.get_Item(i);
				this.keyIndex.addItem(keyOf(itemByIndex), itemByIndex);
			}
		}
	}

	@Override
	public void removeAt(int index)
	{
		if (this.keyIndex != null)
		{
			// The key is read before the item leaves the list, because keyOf needs the item.
			TKey key = keyOf(super.get_Item(index));
			this.keyIndex.removeItemByKey(key);
		}
		super.removeAt(index);
	}

	@Override
	public void setItem(int index, TItem item)
	{
		if (this.keyIndex != null)
		{
			TItem oldItem = super.get_Item(index);
			TKey oldKey = keyOf(oldItem);
			// The old key is dropped first so that an item keeping the same key can be re-added;
			// if adding the new key fails, the old entry is restored, the exception is rethrown
			// and the list stays unchanged.
			this.keyIndex.removeItemByKey(oldKey);
			try
			{
				this.keyIndex.addItem(keyOf(item), item);
			}
			catch (RuntimeException e)
			{
				this.keyIndex.addItem(oldKey, oldItem);
				throw e;
			}
		}
		else
		{
			// Without the index, the new key may match only the item at the position being
			// replaced.
			int position = indexOfKey(keyOf(item));
			if (position >= 0 && position != index) throw new ArgumentException2("An element with the same key already exists in the dictionary.");
		}
		super.setItem(index, item);
	}
}
