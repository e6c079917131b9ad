package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Represents a collection of OutlineMask objects.
*/
public class OutlineMaskCollection extends AttributeCollectionBase
{
	private final IGenericList<OutlineMask> items = new List<OutlineMask>();
	
	/** 
	 Initializes a new empty instance.
	*/
	OutlineMaskCollection()
	{
	}
	
	/** 
	 Adds an outline mask to the collection.
	 
	 @param item An OutlineMask object.
	*/
	public boolean add(OutlineMask item)
	{
		this.items.addItem(item);
		return true;
	}
	
	public OutlineMask get(int index)
	{
		return this.items.getItem(index);
	}
	
	final OutlineMask getItem(int index)
	{
		return this.get(index);
	}
	
	/** 
	 Gets an iterator over the collection.
	 
	 @return An iterator over the outline masks.
	*/
	public Iterator<OutlineMask> iterator()
	{
		return this.items.iterator();
	}
	
	public OutlineMask remove(int index)
	{
		OutlineMask currentObject = this.items.getItem(index);
		this.items.removeAt(index);
		return currentObject;
	}
	
	/** 
	 Gets the number of elements in the collection.
	*/
	public final int size()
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
	public boolean add(Object o) {
		return add((OutlineMask) o);
	}
}
