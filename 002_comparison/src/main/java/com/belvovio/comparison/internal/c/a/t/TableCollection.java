package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

import java.util.AbstractCollection;
import java.util.Iterator;

public class TableCollection extends AbstractCollection<Table>
{
	/** 
	 Instance of an project this collection belongs to.
	*/
	private Project parentProject;
	private SortedList<Integer, Table> items;
	
	/** 
	 Adds a table to the collection. If table with the same UID already exists in the collection,
	 existing one will be replaced with the new one.
	 
	 @param item Table to be added.
	 @return boolean
	*/
	@Override
	public final boolean add(Table item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		
		// Replace table if one with the same UID already exists (otherwise add a new one).
		if (!items.containsKey(item.getUid()))
		{
			items.addItem(item.getUid(), item);
		}
		else
		{
			items.set_Item(item.getUid(), item);
		}
		
		// No matter whether we replaced or added, set project reference again.
		item.setProject(this.getParentProject());
		
		return items.containsKey(item.getUid());
	}
	
	/** 
	 Removes all tables from the collection.
	*/
	@Override
	public final void clear()
	{
		items.clear();
	}
	
	/** 
	 Gets reference to a project that owns this collection.
	*/
	public final Project getParentProject()
	{
		return parentProject;
	}
	
	/** 
	 Returns enumerator to iterate through the collection.
	 
	 @return IEnumerator{Table}
	*/
	@Override
	public Iterator<Table> iterator()
	{
		return this.toList().iterator();
	}
	
	/** 
	 Gets the number of tables in the collection.
	*/
	@Override
	public final int size()
	{
		return items.size();
	}
	
	List<Table> toList()
	{
		List<Table> result = new List<Table>(items.size() + 1);
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				result.addItem(((KeyValuePair<Integer, Table>) iterator.next()).getValue());
			}
		}
		finally
		{
			// Release the iterator if it holds resources.
			if (IteratorUtils.isInstance(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}
		return result;
	}
}
