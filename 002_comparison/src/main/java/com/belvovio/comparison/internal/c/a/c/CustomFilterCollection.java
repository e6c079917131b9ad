package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.collections.CollectionUtils;

/// <summary>
/// Represents a custom filter collection.
///</summary>
public class CustomFilterCollection extends CollectionBase
{
	private boolean and;

	/**
	 * Appends clones bound to fc, and their criteria objects are shared with rhs.
	 */
	void copyFrom(FilterColumn fc, CustomFilterCollection rhs)
	{
		and = rhs.and;
		for (int i = 0; i < rhs.getCount(); i++)
		{
			CustomFilter lhsCondition = rhs.get(i);
			CustomFilter rhsCondition = new CustomFilter(fc);
			rhsCondition.copyFrom(lhsCondition);
			CollectionUtils.add(InnerList, rhsCondition);
		}
	}

	/// <summary>
	/// Gets and sets <c>And</c> condition between two filters.
	///</summary>
	public boolean getAnd()
	{
		return and;
	}

	/// <summary>
	/// Gets and sets <c>And</c> condition between two filters.
	///</summary>
	public void setAnd(boolean value)
	{
		and = value;
	}

	void add(CustomFilter value)
	{
		CollectionUtils.add(InnerList, value);
	}

	/// <summary>
	/// Gets a <see cref="CustomFilter"/> object by index.
	///</summary>
	/// <param name="index">Index.</param>
	/// <returns> filter.</returns>
	@Override
	public CustomFilter get(int index)
	{
		return InnerList.get(index);
	}

	/**
	 * With and set, the first failure returns false; otherwise the first match returns true. An
	 * empty collection returns the and flag itself.
	 */
	boolean matches(Object value, boolean date1904)
	{
		for (Object object : this)
		{
			CustomFilter condition = (CustomFilter)object;
			if (condition.matchesValue(value, date1904))
			{
				if (!and)
					return true;
			}
			else
			{
				if (and)
					return false;
			}
		}

		return and;
	}

	/**
	 * Uses the same short-circuit as matches, and an empty collection again returns the and flag.
	 */
	boolean matchesCell(Cells cells, CellRow pc, int i, ValueHolder tmpval)
	{
		for (Object object : this)
		{
			CustomFilter condition = (CustomFilter)object;
			if (condition.matchesCell(cells, pc, i, tmpval))
			{
				if (!and)
					return true;
			}
			else
			{
				if (and)
					return false;
			}
		}

		return and;
	}
}
