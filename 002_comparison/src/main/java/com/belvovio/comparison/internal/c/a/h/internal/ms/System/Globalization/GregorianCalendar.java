/*
 * Gregorian calendar with a single era, 1. Era 0 is also accepted as the current era. Year, month,
 * day of month and day of year come from CalendarHelper.getDatePart with part codes 0, 2, 3 and 1
 * respectively. A lazily created default instance is shared through getDefaultInstance, and the
 * lunisolar base class uses it to split DateTime values into Gregorian parts.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization;

import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.core.mscorlib.helpers.CalendarHelper;

/// <summary>
/// Represents the Gregorian calendar
/// </summary>
@SerializableAttribute
public class GregorianCalendar extends msCalendar {
	/**
	 * Validated to lie from 1 to 12 in the constructor. It is read only by get_CalendarType and by
	 * deepClone.
	 */
	int calendarType;

	public int get_CalendarType() {
		return calendarType;
	}

	/**
	 * getEras, getEra and get_current_era_internal return the literal 1 and do not read this
	 * field.
	 */
	public static int ADEra = 1;

	/**
	 * Created on the first getDefaultInstance call and returned on every later call.
	 */
	private static msCalendar defaultInstance;

	public GregorianCalendar() {
		this(1);
	}

	public GregorianCalendar(int type) {
		if (type < 1 || type > 12) {
			throw new ArgumentOutOfRangeException("type");
		}
		{
			calendarType = type;
		}
	}

	@Override
	public int[] getEras() {
		return new int[] { 1 };
	}

	@Override
	public DateTime getMaxSupportedDateTime() {
		return DateTime.MaxValue.Clone();
	}

	@Override
	public DateTime getMinSupportedDateTime() {
		return DateTime.MinValue.Clone();
	}

	@Override
	public int getTwoDigitYearMax() {
		// -1 marks an unset value; the default 2029 is stored on first read.
		if (twoDigitYearMax == -1) {
			twoDigitYearMax = 2029;
		}
		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int value) {
		super.verifyWritable();
		// Accepts years 99 through 9999, the same upper bound that getDaysInYear enforces.
		if (value < 99 || value > 9999)
		{
			throw new ArgumentOutOfRangeException("year");
		}
		twoDigitYearMax = value;
	}

	@Override
	public int getDayOfMonth(DateTime time) {
		return CalendarHelper.getDatePart(time.getTicks(), 3);
	}

	@Override
	public int getDayOfWeek(DateTime time) {
		return (int) ((time.getTicks() / 864000000000L + 1) % 7);
	}

	@Override
	public int getDayOfYear(DateTime time) {
		return CalendarHelper.getDatePart(time.getTicks(), 1);
	}

	@Override
	public int getDaysInYear(int year, int era) {
		// Era 0 is treated as the current era, 1.
		if (era != 0 && era != 1) {
			throw new ArgumentOutOfRangeException("era");

		}
		if (year < 1 || year > 9999) {
			throw new ArgumentOutOfRangeException("year");
		}
		// 1900 is divisible by 100 but not by 400, so it has 365 days; 2000 has 366.
		if (year % 4 != 0 || year % 100 == 0 && year % 400 != 0) {
			return 365;
		}
		return 366;
	}

	public static msCalendar getDefaultInstance() {
		if (defaultInstance == null)
			defaultInstance = new GregorianCalendar();
		return defaultInstance;
	}

	@Override
	public int getEra(DateTime time) {
		return 1;

	}

	@Override
	public int getMonth(DateTime time) {
		return CalendarHelper.getDatePart(time.getTicks(), 2);
	}

	@Override
	public int getWeekOfYear(DateTime time, int rule, int firstDayOfWeek) {
		if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
			throw new ArgumentOutOfRangeException("firstDayOfWeek");
		}
		// Rule 0 uses the inherited default. Rules 1 and 2 differ only in the fourth argument
		// passed to CalendarHelper (7 versus 4), and any other rule throws.
		switch (rule) {
		case 0:
			return super.getWeekOfYearDefault(time, firstDayOfWeek);
		case 1:
			return CalendarHelper.getWeekOfYear(this, time, firstDayOfWeek, 7, 365);
		case 2:
			return CalendarHelper.getWeekOfYear(this, time, firstDayOfWeek, 4, 365);
		}
		throw new ArgumentOutOfRangeException("rule");

	}

	@Override
	public int getYear(DateTime time) {
		return CalendarHelper.getDatePart(time.getTicks(), 0);
	}

	@Override
	public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
		// Only the era is checked here; the year, month and day pass straight to the DateTime
		// constructor.
		if (era != 0 && era != 1) {
			throw new ArgumentOutOfRangeException("era");
		}
		return new DateTime(year, month, day, hour, minute, second, millisecond);
	}

	@Override
	public int get_current_era_internal() {
		return 1;
	}

	@Override
	public Object deepClone() {
		// The copy keeps the calendar type and the current two-digit year maximum.
		GregorianCalendar objectClone = new GregorianCalendar(get_CalendarType());
		objectClone.setTwoDigitYearMax(this.getTwoDigitYearMax());
		return objectClone;
	}
}
