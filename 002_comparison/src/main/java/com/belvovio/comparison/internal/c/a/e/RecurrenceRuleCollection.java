/*
 * A collection of RecurrenceRule items whose equality ignores order but counts duplicates. Two
 * collections are equal when they are the same size and every item here can be matched, and then
 * used up, against a distinct equal item in the other collection.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.internal.helpers.ObjectComparer;
import com.belvovio.comparison.internal.vendor.library.calendar.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

public class RecurrenceRuleCollection extends Collection<RecurrenceRule>
{

	RecurrenceRuleCollection()
	{
	}

	/**
	 * Adds the given collection's items in their iteration order.
	 */
	RecurrenceRuleCollection(RecurrenceRuleCollection collection)
	{
for( RecurrenceRule rule : collection )
		{
			get_Items().addItem(rule);
		}
	}

	public final int add(RecurrenceRule rule)
	{
		get_Items().addItem(rule);
		return get_Items().indexOfItem(rule);
	}

	public boolean equals( RecurrenceRuleCollection other)
	{
		if (ObjectComparer.referenceEquals(null, other))
		{
			return false;
		}
		if (ObjectComparer.referenceEquals(this, other))
		{
			return true;
		}
		if (size() != other.size())
		{
			return false;
		}

		// Matching runs against a copy, so removing matched items never changes the other
		// collection. For example, [A, B, A] equals [A, A, B], but [A, A, B] does not equal [A, B,
		// B] because the second A finds no partner left.
		RecurrenceRuleCollection exp = new RecurrenceRuleCollection(other);

		for (int i = 0; i < size(); i++)
		{
			boolean bFound = false;

			for (int j = 0; j < exp.size(); j++)
			{
				RecurrenceRule semr = get_Item(i);
				if (semr.equals(exp.get_Item(j)))
				{
					bFound = true;
					exp.removeAt(j);
					break;
				}
			}

			if (!bFound)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectComparer.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectComparer.referenceEquals(this, obj))
		{
			return true;
		}
		// Requires the exact runtime type, so a subclass instance never equals a
		// RecurrenceRuleCollection.
		if (ObjectComparer.getType(obj) != ObjectCasts.typeOf(RecurrenceRuleCollection.class))
		{
			return false;
		}

		return equals((RecurrenceRuleCollection) obj);
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which stays consistent with the order-independent equals.
		return 0;
	}

}
