package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

class DateRangeUtil {

    /*  Constants */

    public static final String defaultText = StringDecoder.decode(new byte[]{});

    /**
     * Default 24 hour interval
     */
    public static final Bound defaultLength24 = Bound.fromHours(24d).copy();

    /**
     * Default 7 day interval
     */
    public static final Bound defaultLength7 = Bound.fromDays(7d).copy();

    /**
     * Default 1 hour interval
     */
    public static final Bound defaultLength1 = Bound.fromHours(1d).copy();

    /**
     * Default single interval
     */
    public static final Bound defaultScaleOne = Bound.fromMinutes(1d).copy();

    /**
     * Upper end of the supported date range
     */
    public static final DateTime maxDate = new DateTime(2049, 12, 31, 23, 59, 0);

    /**
     * Lower end of the supported date range
     */
    public static final DateTime minDate = new DateTime(1983, 12, 31);

    // Month offsets, looked up by month index
    private static final Integer[] monthOffsets = new Integer[]{-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    // Map from month offset to month number
    private static final CacheMap<Integer, Integer> monthNumbers = new CacheMap<>();

    // Fill the month number map.
    static {
        monthNumbers.addItem(0, 1);
        monthNumbers.addItem(1, 2);
        monthNumbers.addItem(2, 3);
        monthNumbers.addItem(3, 4);
        monthNumbers.addItem(4, 5);
        monthNumbers.addItem(5, 6);
        monthNumbers.addItem(6, 7);
        monthNumbers.addItem(7, 8);
        monthNumbers.addItem(8, 9);
        monthNumbers.addItem(9, 10);
        monthNumbers.addItem(10, 11);
        monthNumbers.addItem(11, 12);
    }

    /*  Methods */

    /**
     * Return the first date that is later than DateTime.MIN_VALUE, or the default.
     *
     * @param other Optional date to return as result
     * @param then  Optional date to return as result
     * @param def   The default
     * @return The coalesced datetime
     */
    static DateTime coalesceDate(DateTime other, DateTime then, DateTime def) {
        if (DateTime.greaterThan(other, DateTime.MIN_VALUE)) {
            return other;
        }
        if (DateTime.greaterThan(then, DateTime.MIN_VALUE)) {
            return then;
        }
        return def; // default
    }

    /**
     * Get the set of month offsets in order of index
     *
     * @return All the month offsets
     */
    static Integer[] getMonthOffsets() {
        return monthOffsets;
    }

    /**
     * @param index The month index
     * @return The offset
     */
    static int monthOffset(int index) {
        return monthOffsets[index];
    }


    /**
     * Test whether a date lies strictly between minDate and maxDate
     *
     * @param date The date to test
     * @return true if the date is inside the range
     */
    static boolean isInDateRange(DateTime date) {
        return DateTime.greaterThan(date, minDate) && DateTime.lessThan(date, maxDate);
    }

    /**
     * Get the max of the given dates
     *
     * @param x The first date
     * @param y The second date
     * @return The max of the two dates
     */
    static DateTime maxOf(DateTime x, DateTime y) {
        return DateTime.greaterThan(x, y) ? x : y;
    }

    /**
     * Get the min of the given dates
     *
     * @param x The first date
     * @param y The second date
     * @return The min of the two dates
     */
    static DateTime minOf(DateTime x, DateTime y) {
        return DateTime.lessThan(x, y) ? x : y;
    }

    /**
     * Get the max of the given dates, ignoring dates before minDate
     *
     * @param x The first date
     * @param y The second date
     * @return The max of the two dates, ignoring dates before minDate
     */
    static DateTime maxIgnoringMin(DateTime x, DateTime y) {
        if (DateTime.lessThan(x, minDate)) { // ignore dates before minDate
            return y;
        }
        if (DateTime.lessThan(y, minDate)) { // ignore dates before minDate
            return x;
        }
        return DateTime.lessThan(x, y) ? y : x;
    }

    /**
     * Get the min of the given dates, ignoring dates before minDate
     *
     * @param x The first date
     * @param y The second date
     * @return The min of the two dates, ignoring dates before minDate
     */
    static DateTime minIgnoringMin(DateTime x, DateTime y) {
        if (DateTime.lessThan(x, minDate)) { // ignore dates before minDate
            return y;
        }
        if (DateTime.lessThan(y, minDate)) { // ignore dates before minDate
            return x;
        }
        return DateTime.lessThan(x, y) ? x : y;
    }
}
