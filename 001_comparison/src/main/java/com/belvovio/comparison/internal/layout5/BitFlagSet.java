/*
 * Keeps an ordered list of Integer values in an ItemAccess collection and adapts it to BaseList:
 * the Object-based get, set, add and remove cast their arguments and forward to typed helpers. The
 * mask constructor fills the list from the low seven bits of an int, turning each set bit into its
 * 1-based position through a table built once at class load.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import java.util.Comparator;
import java.util.Iterator;

public class BitFlagSet extends BaseList
{
	private ItemAccess<Integer> items;
	private static CacheMap<Integer, Integer> bitToIndex = buildBitIndex();
	static final int[] slotOrder = new int[] { 2, 3, 4, 5, 6, 7, 1 };

	BitFlagSet()
	{
		this.items = new ItemCollection<>();
	}

	BitFlagSet(int mask)
	{
		this.items = fromBitmask(mask);
	}

	/**
	 * Any exception thrown by addItem is caught and reported as false instead of propagating.
	 */
	public boolean tryAdd(Integer index)
	{
		try
		{
			items.addItem(index);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public final void clear()
	{
		items.clear();
	}

	public final boolean containsBit(int mask)
	{
		return items.containsItem(mask);
	}

	public Integer itemAt(int idx)
	{
		return items.getItemAt(idx);
	}

	// Maps each single-bit flag to its 1-based position.
	private static CacheMap<Integer, Integer> buildBitIndex()
	{
		CacheMap<Integer, Integer> map = new CacheMap<>(7);
		map.addItem(1, 1);
		map.addItem(2, 2);
		map.addItem(4, 3);
		map.addItem(8, 4);
		map.addItem(16, 5);
		map.addItem(32, 6);
		map.addItem(64, 7);
		return map;
	}

	@Override
	public Iterator<Integer> iterator()
	{
		return items.itemIterator();
	}

	public Integer removeAt(int idx)
	{
		// The value is read before removal so that it can be returned.
		Integer value = items.getItemAt(idx);
		items.removeItemAt(idx);
		return value;
	}

	public Integer replaceAt(int idx, Integer val)
	{
		Integer prev = items.getItemAt(idx);
		items.setItemAt(idx, val);
		return prev;
	}

	@Override
	public final int size()
	{
		return items.size();
	}

	private ItemAccess<Integer> fromBitmask(int mask)
	{
		ItemAccess<Integer> output = new ItemCollection<Integer>();
		// Only bits 0 to 6 are read. Example: mask 5 has bits 1 and 4 set, which map to positions
		// 1 and 3, giving [1, 3]. Mask 0 gives an empty list.
		for (int i = 0; i < 7; i++)
		{
			int bit = mask & (1 << i);
			if (bit != (1 << i))
				continue;
			output.addItem(bitToIndex.get_Item(bit));
		}
		return output;
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	public Object remove(int idx)
	{
		return removeAt(idx);
	}

	@Override
	public Object set(int idx, Object val)
	{
		return replaceAt(idx, (Integer) val);
	}

	@Override
	public Object get(int idx)
	{
		return itemAt(idx);
	}

	@Override
	public boolean add(Object val)
	{
		// The cast runs before tryAdd's try block, so a non-Integer argument still throws
		// ClassCastException.
		return tryAdd((Integer) val);
	}
}
