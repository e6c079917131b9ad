package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

/**
 Collection of baselines of a task.
 
*/
public class TaskBaselineCollection extends AttributeCollectionBase
{
	private final List<TaskBaseline> items;
	private final Task task;
	TaskBaselineCollection(Task task)
	{
		this.task = task;
		items = new List<TaskBaseline>();
	}
	
	/** 
	 Adding elements to this collection is not supported.
	 
	 @param item Item to be added to collection.
	 @return boolean
	*/
	public final boolean add(TaskBaseline item)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}
	
	/** 
	 Removes all elements from the collection.
	*/
	@Override
	public final void clear()
	{
		// Remove elements one by one.
		while (items.size() > 0)
		{
			this.remove(items.getItem(0));
		}
	}
	
	/** 
	 Returns the item in the collection by its number field value.
	 
	 @param num Item number to search for.
	 @return TaskBaseline
	*/
	final TaskBaseline findByNumber(int num)
	{
		if (items.size() == 0)
		{
			return null;
		}
		
		TaskBaseline result = null;
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TaskBaseline item = (TaskBaseline) iterator.next();
				if (item.getBaselineNumber() == num)
				{
					result = item;
					break;
				}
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
	
	final TaskBaseline getByIndex(int index)
	{
		return items.getItem(index);
	}
	
	/** 
	 Says whether the collection is not modifiable.
	*/
	@Override
	final boolean isReadOnly()
	{
		return false;
	}
	
	/** 
	 Returns enumerator to iterate through the collection.
	 
	 @return IEnumerator{TaskBaseline}
	*/
	@Override
	public final Iterator<TaskBaseline> iterator()
	{
		return items.iterator();
	}
	
	/** 
	 Removes item from the collection.
	 
	 @param item Item to be removed from collection.
	 @return boolean
	*/
	@Override
	public final boolean remove(Object item)
    {
        if(item == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        TaskBaseline taskBaseline =(TaskBaseline)item;
        Iterator iterator = taskBaseline.getTask().getAssignments().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ResourceAssignment) iterator.next()).getBaselines().removeByNumber(taskBaseline.getBaselineNumber());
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

		return items.removeItem(taskBaseline);
	}
	
	/** 
	 Removes item at the specified index position from the collection.
	 
	 @param index Index position of the item to be removed.
	*/
	@Override
	final void removeAt(int index)
	{
		this.remove(items.getItem(index));
	}
	
	/** 
	 Size of the collection (number of baselines contained in the collection).
	*/
	@Override
	public final int size()
	{
		return items.size();
	}

	@Override
	public final TaskBaseline get(int index)
	{
		return getByIndex(index);
	}

	@Override
	public final TaskBaseline remove(int index)
	{
		TaskBaseline element = get(index);
		removeAt(index);
		return element;
	}

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getItemAt(int i) {
        return getByIndex(i);
    }

    @Override
    public boolean add(Object o) {
        return add((TaskBaseline)o);
    }
}
