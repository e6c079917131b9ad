/*
 * A List of CellStyle items that forwards almost every operation to an inner ItemCollection. The
 * raw List methods add, add(int, Object), set, get and remove(int) cast their arguments and route
 * through the typed addItem, insertItem, setItem, getItem and removeItem. Only the single-item add
 * paths, addItem and insertItem, reject null with ArgumentNullException2. findByIndex looks cells
 * up by their own index value, not by list position.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class CellList implements List
{
	private final com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<CellStyle>
		items = new com.belvovio.comparison.internal.core.formats.layout5.runtime.collections.ItemCollection<CellStyle>();

	CellList()
	{
	}

	public boolean addItem(CellStyle item)
	{
		if (item == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(
				StringDecoder.decode(new byte[]{}));
		}
		return items.add(item);
	}

	public final void insertItem(int index, CellStyle item)
	{
		if (item == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(
				StringDecoder.decode(new byte[]{}));
		}
		items.add(index, item);
	}

	public boolean addAll(Collection c)
	{
		return items.addAll(c);
	}

	public boolean addAll(int i, Collection c)
	{
		return items.addAll(i, c);
	}

	public void clear()
	{
		items.clear();
	}

	public boolean contains(Object o)
	{
		return items.contains(o);
	}

	public boolean containsAll(Collection c)
	{
		return items.containsAll(c);
	}


	/**
	 * Linear scan comparing each cell's getIndex() value rather than its position, returning the
	 * first match or null. Example: if the cells hold indexes 5 and 2 in that order,
	 * findByIndex(2) returns the second element, while getItem(0) returns the first.
	 */
	CellStyle findByIndex(int index)
	{
		Iterator<CellStyle> enumerator = items.createIterator();
		while (enumerator.hasNext())
		{
			CellStyle c = enumerator.next();
			if (c.getIndex() == index)
			{
				return c;
			}
		}

		return null;
	}

	public CellStyle getItem(int index)
	{
		return items.get(index);
	}

	public int indexOf(Object o)
	{
		return items.indexOf(o);
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	public Iterator<CellStyle> iterator()
	{
		return items.createIterator();
	}

	public int lastIndexOf(Object o)
	{
		return items.lastIndexOf(o);
	}

	public ListIterator<CellStyle> listIterator()
	{
		return items.listIterator();
	}

	public ListIterator<CellStyle> listIterator(int i)
	{
		return items.listIterator(i);
	}

	public boolean remove(Object o)
	{
		return items.remove(o);
	}

	public CellStyle removeItem(int i)
	{
		return items.remove(i);
	}

	public boolean removeAll(Collection c)
	{
		return items.removeAll(c);
	}

	public boolean retainAll(Collection c)
	{
		return items.retainAll(c);
	}

	public CellStyle setItem(int i, CellStyle o)
	{
		CellStyle oldItem = items.set(i, o);
		return oldItem;
	}

	public int size()
	{
		return items.size();
	}

	public List<CellStyle> subList(int i, int i1)
	{
		return items.subList(i, i1);
	}

	public Object[] toArray()
	{
		return items.toArray();
	}

	public Object[] toArray(Object[] os)
	{
		return items.toArray(os);
	}

	/**
	 * By Java overload rules, an int argument reaches this positional remove, while an Integer
	 * object goes to remove(Object) instead.
	 */
	@Override
	public Object remove(int i)
	{
		return removeItem(i);
	}

	@Override
	public void add(int i, Object o)
	{
		// A non-CellStyle argument fails with ClassCastException here; null passes the cast and is
		// then rejected by insertItem.
		insertItem(i, (CellStyle)o);
	}

	@Override
	public Object set(int i, Object o)
	{
		return setItem(i, (CellStyle)o);
	}

	@Override
	public Object get(int i)
	{
		return getItem(i);
	}

	@Override
	public boolean add(Object o)
	{
		// The cast runs before addItem, so a wrong type fails with ClassCastException rather than
		// ArgumentNullException2.
		return addItem((CellStyle)o);
	}
}
