/*
 * Exposes a backing list as a read-only collection. Lookups, indexing, iteration and size all
 * forward to the wrapped IGenericList. Every mutating method (both add overloads, clear, both
 * remove overloads and set) throws UnsupportedOperationException. All of these members are final,
 * so subclasses choose the backing list through a constructor but cannot change how it is read or
 * block writes differently.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Iterator;

/**
 Represents a read-only collection.
 */
public abstract class ReadOnlyCollectionBase<T> extends AttributeCollectionBase<T>
{
	ReadOnlyCollectionBase()
	{
		this.items = new List();
	}

	/**
	 * Stores the given list reference as is, so later changes made through that list are visible
	 * through this view.
	 */
	ReadOnlyCollectionBase(IGenericList<T> items)
	{
		this.items = items;
	}
	
	@Override
	public final boolean add(T item)
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}

	@Override
	public final void clear()
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}

	@Override
	public final boolean contains(Object o)
	{
		return this.items.containsItem((T)o);
	}
	
	@Override
	public final T get(int index)
	{
		return this.items.getItem(index);
	}
    
    @Override
	public final int indexOf(Object o)
	{
		return this.items.indexOfItem((T)o);
	}
	
	@Override
	public final void add(int index, T element)
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}
    
    @Override
    public final boolean isReadOnly()
    {
        return true;
    }

    @Override
    public final Iterator<T> iterator()
    {
        return items.iterator();
    }

	@Override
    public final boolean remove(Object o)
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}
    
    @Override
    public final T remove(int index)
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}

	@Override
	public final T set(int index, T value)
	{
		throw new UnsupportedOperationException(StringExtensions.concat(new byte[] {}));
	}

	@Override
	public final int size()
	{
		return this.items.size();
	}
    
    /**
     * The base class's indexed access goes through get, so it reads the same backing list as every
     * other accessor.
     */
    @Override
    T getItemAt(int index)
    {
        return this.get(index);
    }
	
	private IGenericList<T> items;
}
