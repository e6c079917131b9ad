/*
 * Wraps a point in time as milliseconds since the epoch and converts it to and from Date and the
 * calendar type cb.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.layout.cb;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateValue {
    private Long millis;

    private DateValue(Long millis) {
        this.millis = millis;
    }

    public static DateValue fromDate(Date date) {
        // A null Date becomes 0, so toDate later returns the epoch rather than null, unlike
        // fromCalendarDate, which keeps null.
        return new DateValue(date == null ? 0L : date.getTime());
    }

    public static DateValue fromCalendarDate(cb date) {
        return new DateValue(date == null ? null : Long.valueOf(date.rJ().getTime()));
    }

    public static DateValue now() {
        return fromDate(Calendar.getInstance().getTime());
    }

    public cb toCalendar() {
        if (millis == null) {
            return null;
        }
        // The calendar uses the default time zone and locale.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new cb(calendar);
    }

    public Date toDate() {
        return millis == null ? null : new Date(millis);
    }
}
