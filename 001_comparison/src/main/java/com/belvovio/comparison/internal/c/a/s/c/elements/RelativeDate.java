/*
 * Converts relative date period names such as "today" or "lastWeek" to int codes and back;
 * parseRelativeDate tests membership first, so an unlisted name like "lastYear" gives 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Relative date period names; unknown names parse to 0.
 */
public class RelativeDate
{
	private final static EnumValues DATE_PERIODS = new EnumValues(1, new String[]{
			"today",
			"yesterday",
			"tomorrow",
			"last7Days",
			"thisMonth",
			"lastMonth",
			"nextMonth",
			"thisWeek",
			"lastWeek",
			"nextWeek"});

	public static int parseRelativeDate(String period)
	{
		return DATE_PERIODS.contains(period) ?
				DATE_PERIODS.indexOf(period) : 0;
	}

	public static String formatRelativeDate(int period)
	{
		return DATE_PERIODS.nameOf(period);
	}
}
