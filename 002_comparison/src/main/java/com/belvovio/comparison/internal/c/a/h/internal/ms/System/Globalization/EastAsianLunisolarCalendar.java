/*
 * Base for lunisolar calendars. Each subclass supplies a per-year table (leap month, Gregorian
 * month and day of the lunar new year, and a month-length bit mask), plus the year and era bounds.
 * Every query converts through the Gregorian calendar. getLunisolarParts reads the Gregorian year,
 * month and day from the shared default GregorianCalendar, and fromGregorian turns them into
 * lunisolar parts by walking the month-length bits. toDateTime goes the other way through
 * tryToGregorian. Single-element int arrays serve as out-parameters throughout. Callers validate
 * ticks, era, year and month before any table lookup.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization;

import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public abstract class EastAsianLunisolarCalendar extends msCalendar {
	/**
	 * Days before each Gregorian month in a common year: index m-1 holds the days before month m,
	 * so index 2 gives 59 days before March.
	 */
	static final int[] DAYS_TO_MONTH_COMMON = new int[] { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

	/**
	 * Same as the common table, except that every entry from March on is one larger to account for
	 * February 29.
	 */
	static final int[] DAYS_TO_MONTH_LEAP = new int[] { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335 };

	/**
	 * Converts the internal year found by fromGregorian into the year that getYear reports;
	 * toInternalYear is its inverse and is used by checkYear.
	 */
	abstract int getEraYear(int year, DateTime time);

	abstract int getMaxYear();

	abstract DateTime getMaxDateTime();

	abstract int getMinYear();

	abstract DateTime getMinDateTime();

	// index 0: leap month, 1: gregorian month of new year, 2: gregorian day of new year, 3: month length bits
	abstract int getYearInfo(int year, int index);

	abstract int toInternalYear(int year, int era);

	EastAsianLunisolarCalendar() {
	}

	@Override
	public int getDayOfMonth(DateTime time) {
		// Rejects times outside the supported range before the per-year table is consulted.
		checkTicks(time.getTicks());
		// Each one-element array is an out-parameter filled by fromGregorian with year, month and
		// day in that order.
		int[] parts = new int[] { 0 };
		int[] parts2 = new int[] { 0 };
		int[] parts3 = new int[] { 0 };

		getLunisolarParts(time, parts, parts2, parts3);
		int year = parts[0]; // Year not used
		int month = parts2[0]; // Month not used
		int day = parts3[0];

		return day;
	}

	@Override
	public int getDayOfWeek(DateTime time) {
		checkTicks(time.getTicks());
		// Ticks divided by the per-day tick count give whole days; adding 1 and taking the
		// remainder mod 7 yields a value from 0 to 6 for non-negative ticks.
		int dayindex = (int) ((time.getTicks() / 864000000000L + 1) % 7);

		return dayindex;
	}

	@Override
	public int getDayOfYear(DateTime time) {

		checkTicks(time.getTicks());

		int[] parts = new int[] { 0 };
		int[] parts2 = new int[] { 0 };
		int[] parts3 = new int[] { 0 };

		getLunisolarParts(time, parts, parts2, parts3);
		int y = parts[0];
		int m = parts2[0];
		int d = parts3[0];
		// Adds the lengths of all lunar months before m to the day of month, so day 5 of month 3
		// with 30- and 29-day earlier months gives 64.
		for (int i = 1; i < m; i++) {
			d += getDaysInMonth(y, i);
		}
		return d;
	}

	@Override
	public int getDaysInYear(int year, int era) {
		year = checkYear(year, era);

		int days = 0;
		// A year with a leap month has 13 months to sum, otherwise 12.
		for (int i = hasLeapMonth(year) ? 13 : 12; i != 0; i--) {
			days += getDaysInMonth(year, i);
		}

		return days;
	}

	@Override
	public int getMonth(DateTime time) {
		checkTicks(time.getTicks());
		int[] parts = new int[] { 0 };
		int[] parts2 = new int[] { 0 };
		int[] parts3 = new int[] { 0 };
		getLunisolarParts(time, parts, parts2, parts3);
		int year = parts[0]; // Year not used
		int month = parts2[0];
		int day = parts3[0]; // Day not used

		return month;

	}

	@Override
	public int getYear(DateTime time) {
		checkTicks(time.getTicks());
		int[] parts = new int[] { 0 };
		int[] parts2 = new int[] { 0 };
		int[] parts3 = new int[] { 0 };
		getLunisolarParts(time, parts, parts2, parts3);
		int y = parts[0];
		int m = parts2[0]; // Not used
		int d = parts3[0]; // Not used
		return getEraYear(y, time);
	}

	@Override
	public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {

		// Yields the internal year, which is what getDaysInMonth and tryToGregorian index by.
		year = checkMonth(year, month, era);
		if (day > getDaysInMonth(year, month) || day < 1) {
			throw new ArgumentOutOfRangeException("day");
		}

		int[] parts = new int[] { 0 };
		int[] parts2 = new int[] { 0 };
		int[] parts3 = new int[] { 0 };
		// With the day already bounded by the month length, this conversion only fails for a day
		// above 30.
		if (!tryToGregorian(year, month, day, parts, parts2, parts3)) {
			throw new ArgumentOutOfRangeException(null);
		}
		int y = parts[0];
		int m = parts2[0];
		int d = parts3[0];
		return new DateTime(y, m, d, hour, minute, second, millisecond);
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
		// The upper bound is the subclass's last supported year rather than a fixed 9999.
		if (value < 99 || value > getMaxYear()) {
			throw new ArgumentOutOfRangeException("value");
		}
		twoDigitYearMax = value;
	}

	void checkTicks(long ticks) {

		if (ticks < getMinSupportedDateTime().getTicks() || ticks > getMaxSupportedDateTime().getTicks())
			throw new ArgumentOutOfRangeException("time");
	}

	private int checkMonth(int year, int month, int era) {
		year = checkYear(year, era);
		// Month 13 exists only in years whose table records a leap month.
		if (getYearInfo(year, 0) == 0 && month == 13) {
			throw new ArgumentOutOfRangeException("month");

		}

		if (month > 13 || month < 1) {
			throw new ArgumentOutOfRangeException("month");
		}
		return year;
	}

	private int checkYear(int year, int era) {
		checkEra(era);
		int eraYear = toInternalYear(year, era);
		if (eraYear > getMaxYear() || eraYear < getMinYear()) {
			throw new ArgumentOutOfRangeException("year");
		}
		return eraYear;
	}

	/**
	 * Example: the lunar new year falls on Gregorian 10 February and the input is lunar month 1,
	 * day 1. dt = 0 + 10 + 31 = 41, which is at most 365, so the Gregorian year is unchanged. The
	 * month scan stops at m = 2 because 59 >= 41, and d = 41 - 31 = 10.
	 */
	private boolean tryToGregorian(int year, int month, int day, int[] gy, int[] gm, int[] gd) {
		if (day < 1 || day > 30) {
			return false;
		}
		int dt = day - 1;
		for (int i = 1; i < month; i++) {
			dt += getDaysInMonth(year, i);
		}
		int y;
		int m = 0;
		int d = 0;
		month = getYearInfo(year, 1);
		day = getYearInfo(year, 2);
		int c = isLeapYear(year);
		int[] days = (c == 1) ? DAYS_TO_MONTH_LEAP : DAYS_TO_MONTH_COMMON;
		dt += day;
		if (month > 1) {
			dt += days[month - 1];
		}
		// Offsets past the end of the Gregorian year that holds the lunar new year fall into the
		// next Gregorian year, so the excess is carried over.
		if (dt <= 365 + c) {
			y = year;
		} else {
			y = year + 1;
			dt -= 365 + c;
		}
		// Finds the first month whose cumulative day count reaches dt; if none does, m stays 12
		// for December.
		for (m = 1; m < 12; m++) {
			if (days[m] >= dt) {
				break;
			}
		}
		d = dt - (days[m - 1]);

		gy[0] = y;
		gm[0] = m;
		gd[0] = d;

		return true;
	}

	private void getLunisolarParts(DateTime time, int[] parts, int[] parts2, int[] parts3) {
		// Uses the shared default instance so that year, month and day come from plain Gregorian
		// rules.
		msCalendar calendar = GregorianCalendar.getDefaultInstance();
		fromGregorian(calendar.getYear(time), calendar.getMonth(time), calendar.getDayOfMonth(time), parts, parts2, parts3);
	}

	private void checkEra(int era) {
		// Era 0 stands for the current era; any other value must lie between the eras of the
		// minimum and maximum dates.
		if (era == 0) {
			era = get_current_era_internal();
		}

		if (era < getEra(getMinDateTime()) || era > getEra(getMaxDateTime())) {
			throw new ArgumentOutOfRangeException("era");
		}
	}

	/**
	 * Gregorian leap rule returned as 0 or 1 so it can be added to 365: 2000 gives 1, 1900 gives
	 * 0.
	 */
	private static int isLeapYear(int year) {
		if (year % 4 == 0) {
			if (year % 100 != 0)
				return 1;
			if (year % 400 == 0)
				return 1;
		}
		return 0;
	}

	private void fromGregorian(int year, int month, int day, int[] parts, int[] parts2, int[] parts3) {
		int y = 0;
		int m = 0;
		int d = 0;
		int leapYear = isLeapYear(year);

		int[] daysTo = (leapYear == 1) ? DAYS_TO_MONTH_LEAP : DAYS_TO_MONTH_COMMON;
		int days = daysTo[month - 1] + day;
		int newYearMonth;
		int newYearDay;

		// Check if the current date lies before the Lunisolar new year.
		// If so, we need to subtract one year to get the right Lunisolar year.
		if (year == (getMaxYear() + 1)) {
			// No table row exists for the year after the last supported year, so such dates always
			// belong to the previous lunar year. Adding that year's length makes days count from
			// its 1 January.
			year--;
			days += isLeapYear(year) == 1 ? 366 : 365;

			// Get Lunisolar year information for the previous year.
			newYearMonth = getYearInfo(year, 1);
			newYearDay = getYearInfo(year, 2);
		} else {
			// Get Lunisolar year information for the current year.
			newYearMonth = getYearInfo(year, 1);
			newYearDay = getYearInfo(year, 2);

			// Dates before the lunar new year belong to the previous lunar year. Example: 1
			// February against a new year on 10 February steps back one year and adds 365 or 366
			// to days.
			if (month < newYearMonth || month == newYearMonth && day < newYearDay) {
				year--;
				days += isLeapYear(year) == 1 ? 366 : 365;

				// Get Lunisolar information for the previous year.
				newYearMonth = getYearInfo(year, 1);
				newYearDay = getYearInfo(year, 2);
			}
		}

		// Calculate lunisolar days (day 1 in Lunisolar is day x in (gregorian)
		int lunisolarDays = (days - DAYS_TO_MONTH_COMMON[newYearMonth - 1]) - (newYearDay - 1);

		// Bit 15 (32768) marks whether month 1 has 30 days, and each later month uses the next
		// lower bit. Example: 15 March in a common year with the new year on 10 February gives 74
		// - 31 - 9 = 34; if month 1 has 30 days, the result is month 2, day 4.
		int nextLunarYearFlag = 32768;
		m = 1;
		// Get Lunisolar month information.
		int v = getYearInfo(year, 3);
		int daysInLunarMonth = ((v & nextLunarYearFlag) != 0) ? 30 : 29;

		while (lunisolarDays > daysInLunarMonth) {
			lunisolarDays -= daysInLunarMonth;
			m++;
			nextLunarYearFlag >>= 1;
			daysInLunarMonth = ((v & nextLunarYearFlag) != 0) ? 30 : 29;
		}
		d = (int) lunisolarDays;
		y = year;
		parts[0] = y;
		parts2[0] = m;
		parts3[0] = d;
	}

	private int getDaysInMonth(int year, int month) {

		int v = getYearInfo(year, 3);
		// The shift binds tighter than the mask, so month 3 tests bit 0x2000: set gives 30 days,
		// clear gives 29.
		return ((v & 0x8000 >> (month - 1)) == 0) ? 29 : 30;
	}

	private boolean hasLeapMonth(int year) {
		// A nonzero leap-month entry means the year has 13 months.
		return 0 != getYearInfo(year, 0);
	}

}
