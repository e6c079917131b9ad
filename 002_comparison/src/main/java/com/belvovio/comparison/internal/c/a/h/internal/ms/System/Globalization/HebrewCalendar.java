/*
 * Hebrew calendar for Gregorian dates from 1583-01-01 to the end of 2239-09-29, covering Hebrew
 * years 5343 through 5999. Gregorian year gy is paired with Hebrew year gy + 3760. YEAR_INFO
 * gives, for each Gregorian year, a code for the Hebrew date on 1 January and a year type that
 * selects a row of MONTH_DAYS. getDatePart decodes the 1 January code with getHebrewDate and walks
 * forward by month lengths. createDateTime goes the other way, measuring the day difference from
 * that 1 January anchor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization;

import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.core.mscorlib.helpers.CalendarHelper;

@SerializableAttribute
public class HebrewCalendar extends msCalendar {

	static final DateTime MIN_DATE = new DateTime(1583, 1, 1);
	static final DateTime MAX_DATE;


	static {
		DateTime maxDateTime = new DateTime(2239, 9, 29, 23, 59, 59, 999);
		// A day is 864000000000 ticks, which is 10000 per millisecond, so adding 9999 ticks
		// reaches the last tick of 29 September 2239.
		MAX_DATE = new  DateTime(maxDateTime.getTicks() + 9999);
	}

	// Two entries per Gregorian year from 1583: new year day code and year type.
	private static final int[] YEAR_INFO =CalendarHelper.getHebrewYearTable();

	/**
	 * Indexed as [yearType][month]; a 0 entry marks a month that the year type lacks.
	 */
	private static final int[][] MONTH_DAYS = CalendarHelper.getHebrewMonthDays();


	@Override
	public int[] getEras() {
		return new int[] { 1 };
	}

	@Override
	public DateTime getMaxSupportedDateTime() {
		return MAX_DATE;
	}


	@Override
	public DateTime getMinSupportedDateTime() {
		return MIN_DATE;
	}


	@Override
	public int getTwoDigitYearMax() {
		if (twoDigitYearMax == -1) {
			// -1 marks an unset value; the default 5790 is stored on first read.
			twoDigitYearMax = 5790;
		}
		return twoDigitYearMax;
	}


	@Override
	public void setTwoDigitYearMax(int value) {
		super.verifyWritable();

		// 99 is accepted as is; any other value must be a Hebrew year from 5343 to 5999.
		if (value == 99) {
			twoDigitYearMax = value;
		} else {
			checkHebrewYear(value, 1, "value");
			twoDigitYearMax = value;
		}
	}


	@Override
	public int getDayOfMonth(DateTime time) {
		return getDatePart(time.getTicks(), 3);
	}

	@Override
	public int getDayOfWeek(DateTime time) {
		long dayIndex = (time.getTicks() / 864000000000L + 1) % 7;
		return (int) dayIndex;
	}

	@Override
	public int getDayOfYear(DateTime time) {

		// Day 1 of month 1 in the same Hebrew year is the start; the elapsed whole days plus one
		// give the result, so month 1 day 1 itself yields 1.
		DateTime firstDayOfTheYear = toDateTime(getYear(time), 1, 1, 0, 0, 0, 0, 0);
		int dayOfYear = (int)((time.getTicks() - firstDayOfTheYear.getTicks()) / 864000000000L) + 1;
		return dayOfYear;
	}



	public int getDaysInMonth(int year, int month, int era) {
		checkEra(era);
		int yearType = getYearInfo(year, era);
		checkMonth(year, month, era);
		// The year type picks the MONTH_DAYS row; checkMonth has already limited month to the
		// year's month count.
		int daysInMonth = MONTH_DAYS[yearType][month];
		if (daysInMonth == 0) {
			throw new ArgumentOutOfRangeException("month");
		}
		return daysInMonth;
	}
	


	@Override
	public int getDaysInYear(int year, int era) {
		checkEra(era);
		int yearType = getYearInfo(year, era);
		int nDays;
		// Types below 4 give 352 + type days (type 2 gives 354); the others give 382 + (type - 3),
		// so type 5 gives 384.
		if (yearType < 4) {
			nDays = 352 + yearType;
		} else {
			nDays = 382 + (yearType - 3);
		}
		return nDays;
	}


	@Override
	public int getEra(DateTime time) {
		return 1;
	}

	@Override
	public int getMonth(DateTime time) {
		return getDatePart(time.getTicks(), 2);
	}

	public int getMonthsInYear(int year, int era) {
		if (isLeapYear(year, era)) {
			return 13;
		}

		return 12;
	}

	@Override
	public int getYear(DateTime time) {
		return getDatePart(time.getTicks(), 0);

	}

	public boolean isLeapYear(int year, int era) {
		checkHebrewYear(year, era, "year");
		// A year is leap when (7 × year + 1) mod 19 is below 7. For 5784, 40489 = 19 × 2131, so
		// the remainder is 0 and the year has 13 months.
		long monthsElapsed = (7L * year + 1L);
		monthsElapsed %= 19L;
		return (monthsElapsed < 7L);
	}

	@Override
	public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
		// The order matters: the month check needs the leap status, and the day check needs the
		// month length.
		checkHebrewYear(year, era, "year");
		checkMonth(year, month, era);
		checkDay(year, month, day, era);
		DateTime dt = createDateTime(year, month, day, hour, minute, second, millisecond);
		// The Hebrew year range still allows dates outside the supported range; for example,
		// months of 5343 before 1 January 1583 fall in 1582 and are rejected here.
		checkTicks(dt.getTicks());
		return dt;
	}
	

	@Override
	public int get_current_era_internal() {
		return 1;
	}
	

	@Override
	public Object deepClone() {
		HebrewCalendar objectClone = new HebrewCalendar();
		objectClone.setTwoDigitYearMax(this.getTwoDigitYearMax());
		return objectClone;
	}

	static void checkEra(int era) {
		if (era != 0 && era != 1) {
			throw new ArgumentOutOfRangeException("era");
		}
	}

	static int getYearInfo(int year, int era) {
		checkHebrewYear(year, era, "year");
		// Hebrew year minus 3760 gives the Gregorian year, and the odd slot holds the year type.
		// Year 5343 therefore reads index 1.
		return YEAR_INFO[(year - 3760 - MIN_DATE.getYear()) * 2 + 1];
	}

	private void checkDay(int year, int month, int day, int era) {
		int daysInMonth = getDaysInMonth(year, month, era);
		if (day < 1 || day > daysInMonth) {
			throw new ArgumentOutOfRangeException("day");
		}
	}

	private void checkMonth(int year, int month, int era) {
		int monthsinYear = getMonthsInYear(year, era);
		if (month < 1 || month > monthsinYear) {
			throw new ArgumentOutOfRangeException("month");
		}
	}

	private static void checkHebrewYear(int year, int era, String paramName) {
		checkEra(era);
		if (year < 5343 || year > 5999) {
			throw new ArgumentOutOfRangeException(paramName);
		}
	}

	private static void checkTicks(long ticks) {
		if ((ticks < MIN_DATE.getTicks()) || (ticks > MAX_DATE.getTicks())) {
			throw new ArgumentOutOfRangeException("time");
		}
	}

	static int getDatePart(long ticks, int part) {
		checkTicks(ticks);
		DateTime dateTime = new DateTime(ticks);
		int gy = dateTime.getYear();
		int gm = dateTime.getMonth();
		int gd = dateTime.getDay();
		int[] hy = new int[] { 0 };
		int[] hm = new int[] { 0 };
		int[] hd = new int[] { 0 };

		hy[0] = gy + 3760;
		int yearType = getHebrewDate(gy, hy, hm, hd);
		int hy1 = hy[0];
		int hm1 = hm[0];
		int hd1 = hd[0];
		long mdays = CalendarHelper.getAbsoluteDays(gy, gm, gd);

		if (gm != 1 || gd != 1) {
			long days = mdays - CalendarHelper.getAbsoluteDays(gy, 1, 1);
			// Example: 1 January is month 4, day 20, and month 4 has 29 days. On 15 January, days
			// = 14 and 34 exceeds 29, so the walk moves to month 5 with days = 14 - 9 = 5. The
			// result is month 5, day 1 + 4 = 5.
			if (days + hd[0] <= MONTH_DAYS[yearType][hm[0]]) {
				hd1 += (int) days;
			} else {
				hm1++;
				hd1 = 1;
				days -= MONTH_DAYS[yearType][hm[0]] - hd[0];
				if (days > 1) {
					while (days > MONTH_DAYS[yearType][hm1]) {
						days -= MONTH_DAYS[yearType][hm1++];

						{
							if (hm1 > 13 || MONTH_DAYS[yearType][hm1] == 0) // Sometime in the new year
							{
								hy1++;
								// The next Gregorian year's entry supplies the year type for the
								// Hebrew year that has just begun.
								yearType = YEAR_INFO[(gy + 1 - MIN_DATE.getYear()) * 2 + 1];
								hm1 = 1;
							}
						}
					}

					hd1 += (int) days - 1;
				}
			}
		}

		if (part == 0) {
			return hy1;
		}
		if (part == 2) {
			return hm1;
		}
		if (part == 3) {
			return hd1;
		}
		// Only part codes 0 (year), 2 (month) and 3 (day) are supported.
		throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
	}

	/**
	 * Returns date 1 minus date 2 in days within one year type. The earlier date is counted to the
	 * end of its month, then the full months between, then the later day. Example: (5, 3) against
	 * (4, 20) with a 29-day month 4 gives 9 + 3 = 12; swapping the arguments gives -12.
	 */
	private static int getDayDifference(int yearType, int m1, int d1, int m2, int d2) {
		if (m1 == m2) {
			return d1 - d2;
		}
		boolean swap = m1 > m2;
		if (swap) {
			int tm = m1;
			int td = d1;
			m1 = m2;
			d1 = d2;
			m2 = tm;
			d2 = td;
		}
		int days = MONTH_DAYS[yearType][m1] - d1;
		m1++;
		while (m1 < m2) {
			days += MONTH_DAYS[yearType][m1++];
		}

		days += d2;
		if (!swap) {
			days = -days;
		}
		return days;
	}

	static int getHebrewDate(int gy, int[] hy, int[] hm, int[] hd) {
		int index = gy - MIN_DATE.getYear();
		if (index < 0 || index > MAX_DATE.getYear() - MIN_DATE.getYear()) {
			throw new ArgumentOutOfRangeException("gregorianYear");
		}
		index *= 2;
		hd[0] = YEAR_INFO[index];
		int yearType = YEAR_INFO[index + 1];

		// Code 0 maps to month 5 day 1, 31 to month 5 day 2, 32 to month 5 day 3, 33 to month 3
		// day 29, and 30 to month 3 day 30. Any other code is the day within month 4.
		switch (hd[0]) {
		case 0:
			hm[0] = 5;
			hd[0] = 1;
			break;

		case 31:
			hm[0] = 5;
			hd[0] = 2;
			break;

		case 32:
			hm[0] = 5;
			hd[0] = 3;
			break;

		case 30:
			hm[0] = 3;
			break;

		case 33:
			hm[0] = 3;
			hd[0] = 29;
			break;

		default:
			hm[0] = 4;
			break;
		}
		return yearType;
	}

	private static DateTime createDateTime(int hy, int hm, int hd, int hour, int minute, int second, int ms) {
		int gy = hy - 3760;
		int[] hy1 = new int[] { 0 };
		int[] hm1 = new int[] { 0 };
		int[] hd1 = new int[] { 0 };
		int yearType = getHebrewDate(gy, hy1, hm1, hd1);
		int hyStart = hy1[0];
		int hmStart = hm1[0];
		int hdStart = hd1[0];

		// The Hebrew date that falls on January 1st of the Gregorian year
		if (hm == hmStart && hd == hdStart) {
			return new DateTime(gy, 1, 1, hour, minute, second, ms);
		}

		// Negative when the requested date comes before 1 January within the Hebrew year, so the
		// result lands in the previous Gregorian year.
		int dayDifference = getDayDifference(yearType, hm, hd, hmStart, hdStart);
		DateTime dt = new DateTime(gy, 1, 1);
		// Whole days and the time of day are both converted to ticks and added to midnight of 1
		// January.
		dt = new DateTime(dt.getTicks() + ((long) dayDifference * 864000000000L) + msCalendar.getTimeOfDayTicks(hour, minute, second, ms));
		return dt;
	}
}
