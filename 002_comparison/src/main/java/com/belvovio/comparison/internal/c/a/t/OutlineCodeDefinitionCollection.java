package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Represents a collection of OutlineCodeDefinition objects.
*/
public class OutlineCodeDefinitionCollection extends AttributeCollectionBase
{
	private final List<OutlineCodeDefinition> items = new List<OutlineCodeDefinition>();
	
	/** 
	 Initializes a new empty instance.
	*/
	OutlineCodeDefinitionCollection()
	{
	}
	
	/** 
	 Adds an outline code definition to the collection.
	 
	 @param item An OutlineCodeDefinition object.
	*/
	public boolean add(OutlineCodeDefinition item)
	{
		this.items.addItem(item);
		return true;
	}
	
	public OutlineCodeDefinition get(int index)
	{
		return this.items.getItem(index);
	}
	
	final OutlineCodeDefinition getItem(int index)
	{
		return this.get(index);
	}
	
	/** 
	 Gets an iterator over the collection.
	 
	 @return An iterator over the outline code definitions.
	*/
	public Iterator<OutlineCodeDefinition> iterator()
	{
		return this.items.iterator();
	}
	
	public OutlineCodeDefinition remove(int index)
	{
		OutlineCodeDefinition currentObject = this.items.getItem(index);
		this.items.removeItem(currentObject);
		return currentObject;
	}
	
	/** 
	 Gets the number of elements in the collection.
	*/
	public int size()
	{
		return this.items.size();
	}
	
	/** 
	 Sorts the elements of the entire collection by field id.
	*/
	public void sort(Comparator comparer)
	{
		this.items.sort(new OutlineCodeDefinition.OutlineCodeDefinitionComparer());
	}
	
	@Override
	Object getAsObject(int index)
	{
		return getItem(index);
	}

	@Override
	public boolean add(Object o) {
		return add((OutlineCodeDefinition) o);
	}
}
