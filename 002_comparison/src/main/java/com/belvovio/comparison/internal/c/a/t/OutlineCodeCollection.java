package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Represents a collection of OutlineCode objects.
*/
public class OutlineCodeCollection extends AttributeCollectionBase
{
	private final IGenericList < com.belvovio.comparison.internal.c.a.t.OutlineCode > items = new List < com.belvovio.comparison.internal.c.a.t.OutlineCode > ();
	
	/** 
	 Initializes a new empty instance.
	*/
	OutlineCodeCollection()
	{
	}
	
	/** 
	 Adds an outline code to the collection.
	 
	 @param item An OutlineCode object.
	 @return true if the item was added, false if adding failed.
	*/
	public boolean add(OutlineCode item)
	{
		try
		{
			this.items.addItem(item);
			return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	public com.belvovio.comparison.internal.c.a.t.OutlineCode get(int index)
	{
		return this.items.getItem(index);
	}
	
	com.belvovio.comparison.internal.c.a.t.OutlineCode getItem(int index)
	{
		return this.get(index);
	}
	
	/** 
	 Gets an iterator over the collection.
	 
	 @return An iterator over the outline codes.
	*/
	public Iterator<com.belvovio.comparison.internal.c.a.t.OutlineCode> iterator()
	{
		return this.items.iterator();
	}
	
	public OutlineCode set(int index, OutlineCode item)
	{
		OutlineCode oldObject = this.items.getItem(index);
		this.items.setItem(index, item);
		return oldObject;
	}
	
	/** 
	 Gets the number of elements in the collection.
	*/
	public int size()
	{
		return this.items.size();
	}
	
	/** 
	 Sorts the elements of the entire collection.
	*/
	public void sort(Comparator comparer)
	{
		super.sort(comparer);
	}
	
	@Override
	Object getAsObject(int index)
	{
		return getItem(index);
	}

	@Override
	public Object set(int i, Object o) {
		return this.set(i, (OutlineCode) o);
	}

	@Override
	public boolean add(Object o) {
		return add((OutlineCode) o);
	}
}
