/*
 * Adapts an ItemAccess of ChangeInfo2 to BaseList's untyped get, set, add and getRaw. Each of
 * these casts or forwards to a typed method, which delegates to the backing store. The
 * package-private constructor that takes an ItemAccess keeps the caller's store itself, so both
 * sides see the same changes.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

public class ChangeInfoList extends BaseList
{
	private final com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeInfo2> infos;

	ChangeInfoList()
	{
		this.infos = new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<>();
	}

	ChangeInfoList(com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemAccess<ChangeInfo2> items)
	{
		this.infos = items;
	}

	/**
	 * Any exception from the store is caught and reported as false. replace and getInfo let errors
	 * propagate instead.
	 */
	public boolean addInfo(ChangeInfo2 info)
	{
		try
		{
			this.infos.addItem(info);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public ChangeInfo2 getInfo(int index)
	{
		return this.infos.getItem(index);
	}

	ChangeInfo2 getInfoRaw(int index)
	{
		return this.getInfo(index);
	}

	@Override
	public Iterator<ChangeInfo2> iterator()
	{
		return this.infos.iterate();
	}

	/**
	 * The old entry is read before the new one is written, so the caller gets back what was
	 * replaced.
	 */
	public ChangeInfo2 replace(int index, ChangeInfo2 info)
	{
		ChangeInfo2 previous = this.infos.getItem(index);
		this.infos.setItem(index, info);
		return previous;
	}

	@Override
	public int size()
	{
		return this.infos.size();
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	Object getRaw(int i)
	{
		return getInfoRaw(i);
	}

	@Override
	public Object set(int index, Object item)
	{
		// The cast throws ClassCastException for anything that is not a ChangeInfo2.
		return replace(index, (ChangeInfo2) item);
	}

	@Override
	public Object get(int index)
	{
		return getInfo(index);
	}

	@Override
	public boolean add(Object item)
	{
		return addInfo((ChangeInfo2) item);
	}
}
