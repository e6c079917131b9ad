package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Represents a collection of OutlineValue objects.
*/
public class OutlineValueCollection extends AttributeCollectionBase
{
	private final IGenericList<OutlineValue> items = new List<OutlineValue>();
	
	/** 
	 Initializes a new empty instance.
	*/
	OutlineValueCollection()
	{
	}
	
	/** 
	 Adds an outline value to the collection.
	 
	 @param item An OutlineValue object.
	*/
	public final boolean add(OutlineValue item)
	{
		this.items.addItem(item);
		return true;
	}
	
	public final OutlineValue get(int index)
	{
		return this.items.getItem(index);
	}
	
	final OutlineValue getItem(int index)
	{
		return this.get(index);
	}
	
	/** 
	 Gets an iterator over the collection.
	 
	 @return An iterator over the outline values.
	*/
	public Iterator<OutlineValue> iterator()
	{
		return this.items.iterator();
	}
	
	public final OutlineValue remove(int index)
	{
		OutlineValue currentObject = this.items.getItem(index);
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
		return add((OutlineValue) o);
	}
}
