package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

import java.util.Date;

/**
 * Contains CustomerEvent list. Methods are used to add/obtain/find/remove items
 */
public class EventList implements IGenericList<CustomerEvent>
{

	private final List<CustomerEvent> events = new List<CustomerEvent>();

	/// <summary>
	/// Anniversary
	/// </summary>
	public final Date getAnniversary()
	{
		return DateTime.toJava(findAnniversary());
	}

	DateTime findAnniversary()
	{
		for (final CustomerEvent customerEvent : this)
		{
			if (EventCategory.op_Equality(customerEvent.getCategory(),
					EventCategory.getAnniversary()))
			{
				return customerEvent.getEventDate();
			}
		}
		return null;
	}

	void setAnniversary(DateTime value)
	{
		if (value != null)
		{
			CustomerEvent customerEvent = new CustomerEvent();
			customerEvent.setCategory(EventCategory.getAnniversary());
			customerEvent.setEventDate(value.Clone());
			this.addOrReplaceEvent(customerEvent);
		}
		else
		{
			this.removeCategory(EventCategory.getAnniversary());
		}
	}

	public final Date getBirthday()
	{
		return DateTime.toJava(findBirthday());
	}

	/// <summary>
	/// Birthday.
	/// </summary>
	DateTime findBirthday()
	{
		for (final CustomerEvent customerEvent : this)
		{
			if (EventCategory.op_Equality(customerEvent.getCategory(),
					EventCategory.getBirthday()))
			{
				return customerEvent.getEventDate();
			}
		}
		return null;
	}

	void setBirthday(DateTime time)
	{
		if (time != null)
		{
			CustomerEvent customerEvent = new CustomerEvent();
			customerEvent.setCategory(EventCategory.getBirthday());
			customerEvent.setEventDate(time.Clone());
			this.addOrReplaceEvent(customerEvent);
		}
		else
		{
			this.removeCategory(EventCategory.getBirthday());
		}
	}

	final void removeCategory(EventCategory category)
	{
		CustomerEvent customerEvent = null;
		for (final CustomerEvent candidate : this)
		{
			if (EventCategory.op_Equality(candidate.getCategory(),
					category))
			{
				customerEvent = candidate;
				break;
			}
		}

		if (customerEvent != null)
		{
			int index = this.indexOf(customerEvent);
			if (index != -1)
			{
				this.removeAt(index);
			}
		}
	}

	final void addOrReplaceEvent(CustomerEvent customerEvent)
	{
		int index = this.indexOf(customerEvent);
		if (index != -1)
		{
			this.removeAt(index);
		}
		this.insert(0, customerEvent);
	}

	/**
	 * Add a new CustomerEvent at the end of the list
	 * 
	 * @param value
	 *            CustomerEvent
	 */
	public final void add(CustomerEvent value)
	{
		this.events.addItem(value);
	}

	/**
	 * Determines whether an element is in the List
	 * 
	 * @param value
	 * @return boolean
	 */
	public final boolean contains(CustomerEvent value)
	{
		return this.events.containsItem(value);
	}

	/**
	 * Clear the List
	 */
	@Override
	public final void clear()
	{
		this.events.clear();
	}

	/**
	 * Searches for the specified CustomerEvent and returns the zero-based index
	 * of the first occurrence if found in the List
	 * 
	 * @param value
	 * @return int
	 */
	public final int indexOf(CustomerEvent value)
	{
		return this.events.indexOf(value);
	}

	/**
	 * Inserts an element into the List at the specified index
	 * 
	 * @param index
	 *            The zero-based index at which CustomerEvent should be inserted.
	 * @param value
	 *            CustomerEvent
	 */
	public final void insert(int index, CustomerEvent value)
	{
		this.events.insertItem(index, value);
	}

	/**
	 * Removes the first occurrence of the specified CustomerEvent from the List
	 * 
	 * @param value
	 *            CustomerEvent
	 * @return Boolean
	 */
	public final boolean remove(CustomerEvent value)
	{
		return this.events.removeItem(value);
	}

	/**
	 * Removes the CustomerEvent at the specified index of the List.
	 * 
	 * @param index
	 */
	@Override
	public final void removeAt(int index)
	{
		this.events.removeAt(index);
	}

	/**
	 * Gets or sets the element at the specified index.
	 * 
	 * @param index
	 * @return CustomerEvent
	 */
	@Override
	public final CustomerEvent get_Item(int index)
	{
		return this.events.get_Item(index);
	}

	@Override
	public final void set_Item(int index, CustomerEvent value)
	{
		this.events.set_Item(index, value);
	}

	/**
	 * Gets a value indicating whether the List is read-only.
	 * 
	 * @return bool
	 */
	@Override
	public final boolean isReadOnly()
	{
		return this.events.isReadOnly();
	}

	/**
	 * Copies the elements of the List to an Array, starting at a particular
	 * Array index
	 * 
	 * @param array
	 * @param arrayIndex
	 */
	public final void copyTo(CustomerEvent[] array, int arrayIndex)
	{
		this.events.copyToTArray(array, arrayIndex);
	}

	/**
	 * Gets the number of elements contained in the List.
	 * 
	 * @return int
	 */
	@Override
	public final int size()
	{
		return this.events.size();
	}

	@Override
	public final IGenericEnumerator<CustomerEvent> iterator()
	{
		return events.iterator();
	}

	// / <inheritdoc />
	@Override
	public void addItem(CustomerEvent value)
	{
		add(value);
	}

	// / <inheritdoc />
	@Override
	public boolean removeItem(CustomerEvent value)
	{
		return remove(value);
	}

	// / <inheritdoc />
	@Override
	public void insertItem(int index, CustomerEvent value)
	{
		insert(index, value);
	}

	// / <inheritdoc />
	@Override
	public int indexOfItem(CustomerEvent value)
	{
		return indexOf(value);
	}

	// / <inheritdoc />
	@Override
	public boolean containsItem(CustomerEvent value)
	{
		return contains(value);
	}

	// / <inheritdoc />
	@Override
	public void copyToTArray(CustomerEvent[] array, int arrayIndex)
	{
		copyTo(array, arrayIndex);
	}

}
