package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.libs.formats.project.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.libs.formats.project.private_.runtime.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

/** 
 This class represents a collection of availability period for resources.
*/
public class AvailabilityPeriodCollection extends AttributeCollectionBase
{
	private final IGenericList<AvailabilityPeriod> periods;
	private final Resource resource;

	/** 
	 Instantiates the collection of AvailabilityPeriod instance.
	 
	 @param parentRsc Resource holding availability periods.
	*/
	AvailabilityPeriodCollection(Resource parentRsc)
	{
		resource = parentRsc;
		periods = new List<AvailabilityPeriod>();
	}

	/** 
	 Adds a new instance of AvailabilityPeriod.
	 
	 @param item AvailabilityPeriod instance.
	 @return True if the item was successfully added to the collection.
	*/
	public final boolean add(AvailabilityPeriod item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		try
		{
			item.setResource(resource);
			periods.addItem(item);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** 
	 Removes all instances of AvailabilityPeriod from collection.
	*/
	@Override
	public final void clear()
	{
		Iterator<AvailabilityPeriod> iterator = periods.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().setResource(null);
			}
		}
		finally
		{
			if (IteratorUtils.is(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}

		periods.clear();
	}

	/** 
	 Determines if the collection contains the given instance.
	 
	 @param item Instance to find.
	 @return True if the given instance is found in the collection.
	*/
	@Override
	public final boolean contains(Object item)
	{
		return periods.containsItem((AvailabilityPeriod) item);
	}

	/** 
	 Retrieves instance from the collection by the given index (position).
	 
	 @param index The index of the AvailabilityPeriod to be retrieved.
	 @return The AvailabilityPeriod at the given index.
	*/
	final AvailabilityPeriod getPeriodAt(int index)
	{
		return periods.getItem(index);
	}

	/** 
	 Retrieves the index for the given item.
	 
	 @param item The AvailabilityPeriod for which the index is to be found.
	 @return The index of the given item.
	*/
	@Override
	public final int indexOf(Object item)
	{
		return periods.indexOfItem((AvailabilityPeriod) item);
	}

	/** 
	 Determines if the given collection is read only.
	 
	 @return True if the given collection is read only.
	*/
	@Override
	final boolean isReadOnly()
	{
		return false;
	}

	@Override
	public Iterator<AvailabilityPeriod> iterator()
	{
		return periods.iterator();
	}

	/** 
	 Removes the given item from the collection.
	 
	 @param item AvailabilityPeriod instance to be removed.
	 @return True if item was removed successfully.
	*/
	@Override
	public final boolean remove(Object item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		AvailabilityPeriod t = (AvailabilityPeriod) item;
		t.setResource(null);
		return periods.removeItem(t);
	}

	/** 
	 Removes AvailabilityPeriod instance from collection by the given index (position).
	 
	 @param index Index of the instance to be deleted.
	*/
	@Override
	final void removeAt(int index)
	{
		periods.removeAt(index);
	}

	/** 
	 Inserts an AvailabilityPeriod instance to the collection.
	 
	 @param index Index of the location where the item is to be inserted.
	 @param value AvailabilityPeriod instance to insert.
	*/
	final void insertAt(int index, AvailabilityPeriod value)
	{
		periods.insertItem(index, value);
	}

	/** 
	 Gets the number of instances in the collection.
	 
	 @return The number representing the total instances in the collection.
	*/
	@Override
	public final int size()
	{
		return periods.size();
	}

	@Override
	public AvailabilityPeriod get(int index)
	{
		return getPeriodAt(index);
	}

	@Override
	public AvailabilityPeriod remove(int index)
	{
		AvailabilityPeriod t = get(index);
		removeAt(index);
		return t;
	}

	public AvailabilityPeriod set(int index, AvailabilityPeriod value)
	{
		AvailabilityPeriod t = get(index);
		insertAt(index, value);
		return t;
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	Object getAt(int index)
	{
		return getPeriodAt(index);
	}

	@Override
	public Object set(int index, Object value)
	{
		return set(index, (AvailabilityPeriod) value);
	}

	@Override
	public boolean add(Object item)
	{
		return add((AvailabilityPeriod) item);
	}
}
