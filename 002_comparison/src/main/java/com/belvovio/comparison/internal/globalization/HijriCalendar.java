/*
 * Hijri calendar driven by a year table from SetFontNameOp covering Hijri years 1318 to 1450, one
 * row per year. In each row, index 0 is a bitmask of month lengths and indices 1 to 3 are the
 * Gregorian year, month and day on which that year begins. getDatePart range-checks a date, then
 * splitDate finds its row and walks the month bits to get year, month and day. fillDateParts runs
 * the other way to rebuild the Gregorian date. Year lengths come from the same bitmask, and getEra
 * reports era 1 for any date in range.
 */
package com.belvovio.comparison.internal.globalization;

import com.belvovio.comparison.internal.culturedata.SetFontNameOp;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.exceptions.SolverException;
import com.belvovio.comparison.internal.system.Coordinate;
import com.belvovio.comparison.internal.system.TimeSpan;

public class HijriCalendar extends Calendar2 {
    /**
     * Row index is the Hijri year minus 1318.
     */
    private static final int[][] yearData = SetFontNameOp.getHijriYearData();
    static Coordinate minDate = new Coordinate(1900, 4, 30);
    static Coordinate maxDate;

    static {
        Coordinate d = new Coordinate(2029, 5, 13, 23, 59, 59, 999);
        // A millisecond is 10,000 ticks, so adding 9999 moves maxDate to the last tick of that
        // day.
        maxDate = new Coordinate(d.getTicks() + 9999L);
    }

    @Override
    public int[] getEras() {
        return new int[]{1};
    }

    @Override
    public Coordinate getMinSupportedDateTime() {
        return maxDate;
    }

    @Override
    public Coordinate getMaxSupportedDateTime() {
        return minDate;
    }

    @Override
    public int getYear() {
        // An unset year reads as 1451.
        if (super.getYear() == -1)
            this.year = 1451;
        return super.getYear();
    }

    @Override
    public void setYear(int value) {
        // Accepts 99 or 1318 to 1450; the range is checked before the read-only flag.
        if (value != 99 && (value < 1318 || value > 1450))
            throw new SolverException("value");
        super.checkReadOnly();
        this.year = value;
    }

    @Override
    public int getDayOfMonth(Coordinate date) {
        return getDatePart(date, 3);
    }

    @Override
    public int getDayOfWeek(Coordinate date) {
        // Whole days since tick 0, plus 1, mod 7: day 0 gives 1 and day 6 gives 0.
        return (int) (date.getTicks() / 864000000000L + 1L) % 7;
    }

    @Override
    public int getDayOfYear(Coordinate date) {
        return getDatePart(date, 1);
    }

    @Override
    public int getDaysInYearForEra(int year, int era) {
        checkYearRange(year, era);
        return countDaysInYear(year);
    }

    @Override
    public int getEra(Coordinate date) {
        checkDateRange(date.getTicks());
        return 1;
    }

    @Override
    public int getMonth(Coordinate date) {
        return getDatePart(date, 2);
    }

    @Override
    public int getYearPart(Coordinate date) {
        return getDatePart(date, 0);
    }

    @Override
    public int getAlgorithmType() {
        return 1;
    }

    @Override
    public Object cloneInstance() {
        HijriCalendar ret = new HijriCalendar();
        // getYear resolves an unset year first, and setYear then applies its range check to the
        // copy.
        ret.setYear(this.getYear());

        return ret;
    }

    static void checkEra(int era) {
        switch (era) {
            case 0:
            case 1:
                return;
            default:
                throw new SolverException("era");
        }
    }

    static void checkDateRange(long ticks) {
        if (HijriCalendar.maxDate.getTicks() < ticks || HijriCalendar.minDate.getTicks() > ticks)
            throw new SolverException("time");
    }

    static void checkYearRange(int year, int era) {
        checkEra(era);
        if (year < 1318 || year > 1450) {
            throw new SolverException("year");
        }
    }

    private static void splitDate(Coordinate date, int[] year, int[] month, int[] day) {
        long ticks = date.getTicks() - minDate.getTicks();
        // First guess of the row is elapsed days divided by 355. The loop pre-increments until it
        // reaches a row whose start is not before the date, and the next line steps back one
        // unless the date is exactly that row's start.
        int y = (int) (ticks / 864000000000L) / 355;

        while (date.compareTo(createDate(yearData[++y])) > 0) ;
        if (date.compareTo(createDate(yearData[y])) != 0) y--;

        TimeSpan t = date.subtract(createDate(yearData[y]));
        year[0] = y + 1318;
        month[0] = 1;
        day[0] = 1;

        double q = t.getTotalDays();

        // A set bit k gives month k + 1 thirty days, a clear bit 29. Example: low bits 1 then 0,
        // date 45 days after the year start: 45 - 30 = 15, which is under 29, so month 2, day 16.
        int monthDays = yearData[y][0];
        int d = 29 + (monthDays & 1);
        while (q >= d) {
            q -= d;
            monthDays >>= 1;
            d = 29 + (monthDays & 1);
            month[0]++;
        }
        day[0] += (int) q;
    }

    private static Coordinate createDate(final int yearAr[]) {
        return new Coordinate(yearAr[1], yearAr[2], yearAr[3]);
    }

    /**
     * Inverse of splitDate: day - 1 plus the lengths of the earlier months is added to the row's
     * start date. The year must lie in 1318 to 1450 to index the table.
     */
    private static void fillDateParts(int year, int month, int day, int[] outYear, int[] outMonth, int[] outDay) {
        int d = day - 1;
        int y = year - 1318;
        Coordinate dt = createDate(yearData[y]);
        int months = yearData[y][0];
        for (int monthNum = 1; monthNum < month; monthNum++) {
            d += 29 + (months & 1);
            months >>= 1;
        }
        dt = dt.addDays(d);
        outYear[0] = dt.getYear();
        outMonth[0] = dt.getMonth();
        outDay[0] = dt.getDay();
    }

    private static long dateToTicks(int y, int m, int d) {
        int[] yearAr = new int[1];
        int[] monthAr = new int[1];
        int[] dayAr = new int[1];
        fillDateParts(y, m, d, yearAr, monthAr, dayAr);
        return SetFontNameOp.dateToTicks(yearAr[0], monthAr[0], dayAr[0]);
    }

    int getDatePart(Coordinate date, int part) {
        int year, month, day;
        int[] yearAr = new int[1];
        int[] monthAr = new int[1];
        int[] dayAr = new int[1];
        checkDateRange(date.getTicks());
        splitDate(date, yearAr, monthAr, dayAr);
        year = yearAr[0];
        month = monthAr[0];
        day = dayAr[0];

        switch (part) {
            case 0:
                return year;
            case 1:
                // Day of year is the converted date minus the converted first day of month 1, plus
                // 1, so the year's first day counts as 1.
                return (int) (dateToTicks(year, month, day) - dateToTicks(year, 1, 1) + 1L);
            case 2:
                return month;
            case 3:
                return day;
            default:
                throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
        }
    }

    /**
     * Example: six 30-day and six 29-day months give 354 days.
     */
    static int countDaysInYear(int year) {
        int days = 0;
        int months = yearData[year - 1318][0];
        for (int month = 1; month <= 12; month++) {
            days += 29 + (months & 1);
            months >>= 1;
        }
        return days;
    }
}
