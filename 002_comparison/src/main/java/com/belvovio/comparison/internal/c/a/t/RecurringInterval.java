/*
 * Holds a list of integer days, created empty by the public constructor. Also nests DayType, an
 * enumeration that registers ten consecutive plain values, 1 through 10, when the nested class
 * first loads. DayType's private constructor means its values come only from that registration.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

/**
 Represents interval between dates in <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurrenceType.DailyRecurrencePattern"/>.
 */
public class RecurringInterval
{
	/**
	 Day type of a recurring interval.
	 */
	public static final class DayType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
	{
		static
		{
            // The values start at 1, so an int left at its default of 0 equals none of them.
            com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(DayType.class, Integer.class) { {
                addValue(StringExtensions.concat(new byte[] {}), 1L);
				addValue(StringExtensions.concat(new byte[] {}), 2L);
				addValue(StringExtensions.concat(new byte[] {}), 3L);
				addValue(StringExtensions.concat(new byte[] {}), 4L);
				addValue(StringExtensions.concat(new byte[] {}), 5L);
				addValue(StringExtensions.concat(new byte[] {}), 6L);
				addValue(StringExtensions.concat(new byte[] {}), 7L);
				addValue(StringExtensions.concat(new byte[] {}), 8L);
				addValue(StringExtensions.concat(new byte[] {}), 9L);
				addValue(StringExtensions.concat(new byte[] {}), 10L);
			}});
		}

		private DayType()
		{
		}
	}
	
	public RecurringInterval()
	{
		days = new List();
	}
	
	/**
	 * Because the field is final, the list's contents can change but the field always refers to
	 * the list made in the constructor.
	 */
	private final List<Integer> days;
}
