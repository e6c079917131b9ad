/*
 * A read-only view over another generic list. Reads, searches, copies and enumeration go straight
 * to the wrapped list, and every method that would change the contents throws
 * UnsupportedFormatException. The view keeps the list reference it was given, so changes made to
 * that list elsewhere show through.
 */
package com.belvovio.comparison.internal.collections.wrappers;

import com.belvovio.comparison.internal.ported.shared.system.runtime.InternalApi;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IEnumerable;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IEnumerator;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IGenericList;

import java.util.Iterator;

@InternalApi
public class ReadOnlyCollection2<T> implements IGenericList<T>
{

	/**
	 * Wrapped list, stored as given with no null check.
	 */
	private IGenericList<T> inner;

	public ReadOnlyCollection2(IGenericList<T> list)
	{
		inner = list;
	}

	
	@Override
	public void addItem(T item)
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public void clear()
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public boolean containsItem(T value)
	{
		return inner.containsItem(value);
	}

	
	@Override
	public void copyToTArray(T[] array, int index)
	{
		inner.copyToTArray(array, index);
	}

	
	@Override
	public IEnumerator<T> createEnumerator()
	{
		// The enumerator comes from the wrapped list, so its behaviour when the contents change is
		// the wrapped list's behaviour.
		return inner.createEnumerator();
	}

	
	@Override
	public int indexOfItem(T value)
	{
		return inner.indexOfItem(value);
	}

	
	@Override
	public void insertItem(int index, T item)
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public boolean removeItem(T item)
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public void removeAt(int index)
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public int size()
	{
		return inner.size();
	}

	
	@Override
	public T get_Item(int index)
	{
		return inner.get_Item(index);
	}

	
	@Override
	public void set_Item(int index, T value)
	{
		throw new UnsupportedFormatException();
	}

	
	@Override
	public boolean isReadOnly()
	{
		// Reports true whatever the wrapped list reports.
		return true;
	}

	
	@Override
	public IEnumerable enumerateUntyped()
	{
		return createEnumerator();
	}

        
	@Override
	public Iterator iterator()
        {
            return createEnumerator();
	}
}
