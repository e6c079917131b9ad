/*
 * Stand-in for the spreadsheet engine's date-time value: wraps a Calendar.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.Calendar;
import java.util.Date;

public class DateValue {
    private final Calendar calendar;

    public DateValue(Calendar calendar) {
        this.calendar = calendar;
    }

    public Date toDate() {
        return calendar.getTime();
    }
}
