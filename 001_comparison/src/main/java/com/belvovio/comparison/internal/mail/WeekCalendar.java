package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.vendor.office.mail.runtime.globalization.Culture;
import com.belvovio.comparison.internal.vendor.office.mail.runtime.globalization.CultureCalendar;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;

/**
 * Week-based date calculations.
 */
class WeekCalendar
{
	/**
	 * Counts the weeks of the month up to the specified date.
	 */
	static int countWeeksBefore(com.belvovio.comparison.internal.enumsupport.AddressList date)
	{
		int count = 0;
		com.belvovio.comparison.internal.enumsupport.AddressList weekStart = date.cloneValue();
		while ((weekStart.getMonth() == date.getMonth()))
		{
			count++;
			weekStart.addDays(-7).copyTo(weekStart);
		}
		return count;
	}

	/**
	 * Counts the specific weekdays in the month.
	 */
	static int countWeekdayInMonth(com.belvovio.comparison.internal.enumsupport.AddressList date, int day)
	{
		com.belvovio.comparison.internal.enumsupport.AddressList value = new com.belvovio.comparison.internal.enumsupport.AddressList(date.getYear(), date.getMonth(), 1, 0, 0, 0);
		int count = 0;
		int incrementDays = 1;
		while ((value.getMonth() == date.getMonth()))
		{
			if (value.getDayOfWeek() == day)
			{
				count++;
				incrementDays = 7;
			}
			value.addDays(incrementDays).copyTo(value);
		}
		return count;
	}

	/**
	 * Gets the nth given weekday of the date's year; a negative n counts from the end.
	 */
	static com.belvovio.comparison.internal.enumsupport.AddressList lastWeekdayOfMonth(com.belvovio.comparison.internal.enumsupport.AddressList date, IntPoint day)
	{
		DebugLog.log(!day.isPrimaryZero());

		com.belvovio.comparison.internal.enumsupport.AddressList r = new com.belvovio.comparison.internal.enumsupport.AddressList(date.getYear(), 1, 1, date.getHour(), date.getMinute(), date.getSecond());
		day = new IntPoint(WeekCalendar.resolveNegativeWeek(day.getPrimary(), WeekCalendar.countWeekdayInYear(date.cloneValue(), day.getSecondary())), day.getSecondary());
		r = WeekCalendar.alignToWeekStart(r.cloneValue(), day);

		return r;
	}

	static int countWeekdayInYear(com.belvovio.comparison.internal.enumsupport.AddressList date, int dayOfWeek)
	{
		com.belvovio.comparison.internal.enumsupport.AddressList d = new com.belvovio.comparison.internal.enumsupport.AddressList(date.getYear(), 1, 1, 0, 0, 0);
		int count = 0;
		int incrementDays = 1;
		while ((d.getYear() == date.getYear()))
		{
			if (d.getDayOfWeek() == dayOfWeek)
			{
				count++;
				incrementDays = 7;
			}
			d.addDays(incrementDays).copyTo(d);
		}
		return count;
	}

	static int countWeekdaysUntil(com.belvovio.comparison.internal.enumsupport.AddressList date, int dayOfWeek)
	{
		int count = 0;
		com.belvovio.comparison.internal.enumsupport.AddressList weekStart = date.cloneValue();
		com.belvovio.comparison.internal.enumsupport.AddressList endWeek = WeekCalendar.firstWeekStart(date.getYear() + 1, dayOfWeek).cloneValue();
		if (com.belvovio.comparison.internal.enumsupport.AddressList.greaterThan(endWeek, date))
		{
			WeekCalendar.firstWeekStart(date.getYear(), dayOfWeek).copyTo(endWeek);
		}

		while ((com.belvovio.comparison.internal.enumsupport.AddressList.greaterThanOrEqual(weekStart, endWeek)))
		{
			count++;
			weekStart.addDays(-7).copyTo(weekStart);
		}
		return count;
	}

	static int weeksInYear(int year, int dayOfWeek)
	{
		CultureCalendar calendarData = Culture.getCurrentCulture().getCalendar();

		// Days from the first day of the week to January 1
		int leadingDays = daysSinceWeekStart(new com.belvovio.comparison.internal.enumsupport.AddressList(year, 1, 1, 1, 1, 1).getDayOfWeek(), dayOfWeek);

		if (leadingDays == 3)
		{
			return 53;
		}

		// A leap year whose January 1 lies two days after the week start also has 53 weeks
		if (calendarData.isLeapYear(year) && (daysSinceWeekStart(new com.belvovio.comparison.internal.enumsupport.AddressList(year, 1, 1, 1, 1, 1).getDayOfWeek(), dayOfWeek) == 2))
		{
			return 53;
		}
		return 52;
	}

	/**
	 * Gets the nth given weekday of the date's month; a negative n counts from the end.
	 */
	static com.belvovio.comparison.internal.enumsupport.AddressList nthWeekdayOfMonth(com.belvovio.comparison.internal.enumsupport.AddressList date, IntPoint nTh)
	{
		ArgumentGuard.notNull(nTh, StringDecoder.decode(new byte[] {}));
		DebugLog.log(!nTh.isPrimaryZero());

		com.belvovio.comparison.internal.enumsupport.AddressList r = new com.belvovio.comparison.internal.enumsupport.AddressList(date.getYear(), date.getMonth(), 1, date.getHour(), date.getMinute(), date.getSecond());
		nTh = new IntPoint(WeekCalendar.resolveNegativeWeek(nTh.getPrimary(), WeekCalendar.countWeekdayInMonth(date.cloneValue(), nTh.getSecondary())), nTh.getSecondary());
		r = WeekCalendar.alignToWeekStart(r.cloneValue(), nTh);

		return r;
	}

	/**
	 * Counts the weeks of the year up to the specified date.
	 */
	static int countYearsBefore(com.belvovio.comparison.internal.enumsupport.AddressList date)
	{
		int count = 0;
		com.belvovio.comparison.internal.enumsupport.AddressList weekStart = date.cloneValue();
		while ((weekStart.getYear() == date.getYear()))
		{
			count++;
			weekStart.addDays(-7).copyTo(weekStart);
		}
		return count;
	}

	static com.belvovio.comparison.internal.enumsupport.AddressList findNthWeekdayDate(int year, IntPoint weekAndDay, int startOfWeek)
	{
		if (weekAndDay.getPrimary() == 0)
		{
			throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
		}

		// Start of the first week of the year
		com.belvovio.comparison.internal.enumsupport.AddressList jan1 = WeekCalendar.firstWeekStart(year, startOfWeek).cloneValue();

		int daysFromFirstDayOfWeek = WeekCalendar.daysSinceWeekStart(weekAndDay.getSecondary(), startOfWeek);
		int weeks = WeekCalendar.resolveNegativeWeek(weekAndDay.getPrimary(), WeekCalendar.weeksInYear(year, startOfWeek));

		// Move to the requested weekday, then forward by whole weeks
		jan1.addDays(daysFromFirstDayOfWeek).copyTo(jan1);
		return jan1.addDays((weeks - 1) * 7);
	}

	/**
	 * Returns the first day of the first week of the year for the given week start.
	 */
	static com.belvovio.comparison.internal.enumsupport.AddressList firstWeekStart(int year, int startOfWeek)
	{
		com.belvovio.comparison.internal.enumsupport.AddressList jan1 = new com.belvovio.comparison.internal.enumsupport.AddressList(year, 1, 1, 0, 0, 0);

		// The first week is the one holding at least four days of the new year
		int daysSinceStart = WeekCalendar.daysSinceWeekStart(jan1.getDayOfWeek(), startOfWeek);
		com.belvovio.comparison.internal.enumsupport.AddressList firstWeek = (daysSinceStart > 3) ? jan1.addDays(7 - daysSinceStart) : jan1.addDays(-daysSinceStart);

		return firstWeek;
	}

	/**
	 * Resolves a week number; negative values count back from the last week.
	 */
	static int resolveNegativeWeek(int weekOfMonth, int countWeeksInMonth)
	{
		if (weekOfMonth < 0)
		{
			return countWeeksInMonth + weekOfMonth + 1;
		}

		return weekOfMonth;
	}

	private static com.belvovio.comparison.internal.enumsupport.AddressList alignToWeekStart(com.belvovio.comparison.internal.enumsupport.AddressList week, IntPoint weeksAndDays)
	{
		com.belvovio.comparison.internal.enumsupport.AddressList r = week.cloneValue();

		r = WeekCalendar.alignToFirstDayOfWeek(r, weeksAndDays.getSecondary());
		r = r.addDays((weeksAndDays.getPrimary() - 1) * 7);
		return r;
	}

	private static com.belvovio.comparison.internal.enumsupport.AddressList alignToFirstDayOfWeek(com.belvovio.comparison.internal.enumsupport.AddressList date, int day)
	{
		int dow = BytesToString.toInt(Integer.valueOf(date.getDayOfWeek()));

		day = BytesToString.toInt(Integer.valueOf(day));
		int dowDisplacement = day - dow;
		if (dow > day)
		{
			dowDisplacement += 7;
		}

		return date.addDays(dowDisplacement);
	}

	/**
	 * Returns midnight of the first day of the week that holds the date.
	 */
	static com.belvovio.comparison.internal.enumsupport.AddressList truncateToWeekStart(com.belvovio.comparison.internal.enumsupport.AddressList date, int startOfWeek)
	{

		int daysToDecreaseToBeginningOfWeek = WeekCalendar.daysSinceWeekStart(date.getDayOfWeek(), startOfWeek);

		com.belvovio.comparison.internal.enumsupport.AddressList r = new com.belvovio.comparison.internal.enumsupport.AddressList();
		date.addDays(-daysToDecreaseToBeginningOfWeek).copyTo(r);

		return new com.belvovio.comparison.internal.enumsupport.AddressList(r.getYear(), r.getMonth(), r.getDay(), 0, 0, 0);
	}

	static int daysSinceWeekStart(int dow, int startOfWeek)
	{
		int daysToSubstract = dow - startOfWeek;

		return (daysToSubstract < 0) ? (7 + daysToSubstract) : daysToSubstract;
	}
}
