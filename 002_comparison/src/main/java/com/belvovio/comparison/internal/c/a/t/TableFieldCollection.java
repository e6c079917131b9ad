/*
 * Holds the fields of one table as a java.util.List backed by an internal generic list, and links
 * each field to that table. The single-element add methods and set call setTable with the owning
 * table before storing the element, so a field stored through those paths refers to this table.
 * The other List methods forward directly to the backing list.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class TableFieldCollection implements List<TableField>
{
	private final com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List<TableField> items;
	private final Table table;
	/**
	 * The owning Table creates this collection in its constructor and passes itself, so the table
	 * reference is fixed for the life of the collection.
	 */
	TableFieldCollection(Table parentTable)
	{
		table = parentTable;
		items = new com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List<TableField>();
	}
	
	/** 
	 Adds new field to the collection.
	 
	 @param item Item to be added to collection.
	*/
	@Override
	public boolean add(TableField item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		
		// The field is linked to the table before it is stored, and the boolean result comes from
		// the backing list.
		item.setTable(table);
		return items.add(item);
	}
	
	@Override
	public final void add(int index, TableField element)
	{
		if (element == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		
		element.setTable(table);
		items.add(index, element);
	}
	
	/** 
	 Returns enumerator to iterate through the collection.
	 
	 @return IEnumerator{TableField}
	*/
	@Override
	public Iterator<TableField> iterator()
	{
		return items.iterator();
	}
	
	@Override
	public boolean addAll(Collection<? extends TableField> c)
	{
		// Bulk adds pass the elements straight to the backing list, so setTable is not called for
		// them, unlike add and set.
		return items.addAll(c);
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends TableField> c)
	{
		return items.addAll(index, c);
	}
	
	@Override
	public void clear()
	{
		items.clear();
	}
	
	@Override
	public boolean contains(Object o)
	{
		return items.contains(o);
	}
	
	@Override
	public boolean containsAll(Collection<?> c)
	{
		return items.containsAll(c);
	}
	
	@Override
	public TableField get(int index)
	{
		return items.get(index);
	}
	
	@Override
	public int indexOf(Object o)
	{
		return items.indexOf(o);
	}
	
	@Override
	public boolean isEmpty()
	{
		return items.isEmpty();
	}
	
	@Override
	public int lastIndexOf(Object o)
	{
		return items.lastIndexOf(o);
	}
	
	@Override
	public ListIterator<TableField> listIterator()
	{
		return items.listIterator();
	}
	
	@Override
	public ListIterator<TableField> listIterator(int index)
	{
		return items.listIterator(index);
	}
	
	@Override
	public boolean remove(Object o)
	{
		return items.remove(o);
	}
	
	@Override
	public TableField remove(int index)
	{
		return items.remove(index);
	}
	
	@Override
	public boolean removeAll(Collection<?> c)
	{
		return items.removeAll(c);
	}
	
	@Override
	public boolean retainAll(Collection<?> c)
	{
		return items.retainAll(c);
	}
	
	@Override
	public TableField set(int index, TableField element)
	{
		// There is no ArgumentNullException check here, so a null element makes setTable throw
		// NullPointerException before the backing list changes.
		element.setTable(table);
		return items.set(index, element);
	}
	
	@Override
	public int size()
	{
		return items.size();
	}
	
	@Override
	public List<TableField> subList(int fromIndex, int toIndex)
	{
		return items.subList(fromIndex, toIndex);
	}
	
	@Override
	public Object[] toArray()
	{
		return items.toArray();
	}
	
	@Override
	public <T> T[] toArray(T[] a)
	{
		return items.toArray(a);
	}
}
