/*
 * Wraps an optional epoch-millisecond value and converts it between Date and DateValue. A null
 * value means no time: fromDateTime(null) produces it, and toCalendar and toDate then return null.
 * fromDate(null) stores 0 instead, which converts back to the epoch rather than to null.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.sheet.layout.DateValue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * TimeStamp
 */
public class TimeStamp {
    private Long millis;

    private TimeStamp(Long millis) {
        this.millis = millis;
    }

    public static TimeStamp fromDate(Date date) {
        return new TimeStamp(date == null ? 0 : date.getTime());
    }

    public static TimeStamp fromDateTime(DateValue dateTime) {
        return new TimeStamp(dateTime == null ? null : dateTime.toDate().getTime());
    }

    public static TimeStamp now() {
        return TimeStamp.fromDate(Calendar.getInstance().getTime());
    }

    public DateValue toCalendar() {
        if (this.millis == null) {
            return null;
        }

        // GregorianCalendar.getInstance is Calendar's static factory, so the calendar uses the
        // default time zone and locale.
        Calendar calendar = GregorianCalendar.getInstance();

        calendar.setTimeInMillis(this.millis.longValue());

        return new DateValue(calendar);
    }

    public Date toDate() {
        return this.millis == null ? null : new Date(this.millis);
    }
}
