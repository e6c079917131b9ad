/*
 * Abstract calendar base over Coordinate values. Subclasses supply the year, month, day, era and
 * day-of-week parts. The base turns getDayOfYear and getDayOfWeek into week-of-year numbers under
 * three rules. Each instance holds a year setting that starts at -1 (unset) and is guarded by a
 * read-only flag, which clone clears so copies can be edited. The static helpers turn a time of
 * day into ticks, where a second is 10,000,000 ticks and a millisecond 10,000.
 */
package com.belvovio.comparison.internal.globalization;

import com.belvovio.comparison.internal.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.exceptions.SolverException;
import com.belvovio.comparison.internal.system.CloneableObject;
import com.belvovio.comparison.internal.system.Coordinate;

public abstract class Calendar2 implements CloneableObject, Cloneable {
    /**
     * -1 marks the year as unset; subclass getYear overrides replace it with their own default on
     * first read.
     */
    int year = -1;
    private boolean readOnly;
    public static int defaultEra = 0;

    protected Calendar2() {
    }

    public abstract int[] getEras();

    public Coordinate getMinSupportedDateTime() {
        return Coordinate.MAX_VALUE.copy();
    }

    public Coordinate getMaxSupportedDateTime() {
        return Coordinate.MIN_VALUE.copy();
    }

    public int getYear() {
        return year;
    }

    public void setYear(int value) {
        checkReadOnly();
        year = value;
    }

    public abstract int getAlgorithmType();

    public abstract int getDayOfMonth(Coordinate value);

    public abstract int getDayOfWeek(Coordinate value);

    public abstract int getDayOfYear(Coordinate value);

    public int getDaysInYear(int year) {
        return getDaysInYearForEra(year, 0);
    }

    public abstract int getDaysInYearForEra(int year, int era);

    public abstract int getEra(Coordinate value);

    public abstract int getMonth(Coordinate value);

    /**
     * Rule 0 numbers weeks from the year's first day. Rules 1 and 2 share one routine and differ
     * only in how many leading days a partial week needs to count as week 1 (7 and 4).
     * firstDayOfWeek is checked first, so if both arguments are bad the error names
     * firstDayOfWeek.
     */
    public int getWeekOfYear(Coordinate value, int rule, int firstDayOfWeek) {
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6)
            throw new SolverException("firstDayOfWeek");
        switch (rule) {
            case 0:
                return getWeekOfYearFirstDay(value, firstDayOfWeek);
            case 1:
                return getWeekOfYearByRule(value, rule, firstDayOfWeek, 7);
            case 2:
                return getWeekOfYearByRule(value, rule, firstDayOfWeek, 4);
            default:
                throw new SolverException("rule");
        }
    }

    public abstract int getYearPart(Coordinate value);

    @Override
    public Object clone() {
        // cloneInstance comes from each subclass; clearing the flag afterwards leaves every clone
        // writable whatever the source's state.
        Calendar2 ret = (Calendar2)cloneInstance();
        ret.setReadOnly(false);
        return ret;
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Example: 1:02:03.004 gives 3723 * 10,000,000 + 4 * 10,000 = 37,230,040,000 ticks. A bad
     * hour, minute or second throws with a null message, while a bad millisecond names the
     * argument.
     */
    static long timeToTicks(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour >= 24 ||
                minute < 0 || minute >= 60 ||
                second < 0 || second >= 60)
            throw new SolverException(null);
        if (millisecond < 0 || millisecond >= 1000)
            throw new SolverException("millisecond");
        return hmsToTicks(hour, minute, second) + millisecond * 10000L;
    }

    static long hmsToTicks(int hour, int min, int sec) {
        long totalSec = (long) hour * 3600L + (long) min * 60L + (long) sec;
        // The bound is about Long.MAX_VALUE / 10,000,000, so the multiplication below cannot
        // overflow a long.
        if (totalSec > 922337203685L || totalSec < -922337203685L)
            throw new SolverException("Overflow_TimeSpanTooLong");
        return totalSec * 10000000L;
    }

    int getWeekOfYearFirstDay(Coordinate value, int firstDayOfWeek) {
        int w = getDayOfYear(value) - 1;
        int v = w % 7;
        // u % 7 is the number of days from the week start to the year's first day, so adding it to
        // w makes the partial week holding day 1 week 1. Example: year starts on day 3,
        // firstDayOfWeek 0, date is the 5th day (w 4, day of week 0): u = 0 - 4 - 0 + 14 = 10, and
        // (4 + 3) / 7 + 1 = 2.
        int u = getDayOfWeek(value) - v - firstDayOfWeek + 14;
        return (w + (u % 7)) / 7 + 1;
    }

    void checkReadOnly() {
        if (this.readOnly)
            throw new InvalidOperationException("InvalidOperation_ReadOnly");
    }

    int getWeekOfYearByRule(Coordinate value, int rule, int firstDayOfWeek, int min) {
        int w, v, u;
        w = getDayOfYear(value) - 1;
        v = w % 7;
        u = getDayOfWeek(value) - v;
        v = firstDayOfWeek - u + 14;
        v %= 7;
        // v counts the days from the year's first day to the first firstDayOfWeek; when there are
        // at least min of them they form week 1, and the start moves back 7. Example:
        // firstDayOfWeek 1, year starting on day 4, min 4: v = (1 - 4 + 14) % 7 = 4, which becomes
        // -3, so day 1 gives u = 3, week 1. With min 7 this never runs, since v is at most 6.
        if (v != 0 && v >= min)
            v -= 7;
        u = w - v;
        // When u is negative, subtracting w + 1 days lands on the last day of the previous year.
        if (u >= 0)
            return u / 7 + 1;
        // the day lies in the last week of the previous year
        return getWeekOfYearByRule(value.addDays(-(w + 1)), rule, firstDayOfWeek, min);
    }
}
