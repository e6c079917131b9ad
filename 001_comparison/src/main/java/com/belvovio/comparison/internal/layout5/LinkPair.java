/*
 * A start/end pair of DateTime values that passes each value through copy() in the constructor,
 * the setters and the getters. Equality compares start and end with DateTime.areEqual, and
 * hashCode mixes the two hashes. createSpan hands both values to a CalendarRule. isUnset tests
 * only the start against DateTime.EMPTY.
 */
package com.belvovio.comparison.internal.layout5;

public class LinkPair
{
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime end =
		new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime start =
		new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
	LinkPair(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime start,
		com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime end)
	{
		setStart(start.copy());
		setEnd(end.copy());
	}

	public boolean equals(Object obj)
	{
		// Identical references are equal at once, without comparing the dates.
		if (com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.
			ObjUtil.sameReference(this, obj))
		{
			return true;
		}

		LinkPair pair =
			com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.asType
			(obj, LinkPair.class);
		// When asType yields null for obj, the method falls through and returns false.
		if (pair != null)
		{
			return com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime
				.areEqual(getStart(), pair.getStart()) &&
				com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime
				.areEqual(getEnd(), pair.getEnd());
		}

		return false;
	}

	final void setEnd(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime value)
	{
		end = value.copy();
	}

	com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime getEnd()
	{
		return end.copy();
	}

	final void setStart(com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime value)
	{
		start = value.copy();
	}

	com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime getStart()
	{
		return start.copy();
	}

	/**
	 * Start is passed before end; the CalendarRule decides what span the two values produce.
	 */
	final com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.Bound createSpan(CalendarRule
		calendarRule)
	{
		return calendarRule.computeSpan(getStart().copy(), getEnd().copy());
	}

	/**
	 * Start hash times 31 plus end hash, so swapping start and end usually changes the result.
	 * Example: hashes 2 and 5 give 67, and swapped they give 37.
	 */
	public int hashCode()
	{
		return 31 * getStart().hashCode() + getEnd().hashCode();
	}
	/**
	 * Only the start decides this; the end value plays no part.
	 */
	final boolean isUnset()
	{
		return com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.
			DateTime.areEqual(getStart(), com.belvovio.comparison.internal.core.formats.layout5
			.runtime.Defaults.DateTime.EMPTY);
	}
}
