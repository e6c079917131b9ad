// Stand-in for the engine runtime's .NET-style date and time (internal.runtime.DateValue), which
// stands nowhere in the tree. Holds an instant; dates are parsed and formatted with .NET-style
// patterns (yyyy, MM, dd, MMM) in the machine's time zone. EMPTY is the first day of year 1.
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.c.a.b.a.f.Culture;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public final class DateValue {

    public static final DateValue EMPTY = new DateValue(LocalDate.of(1, 1, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());

    private final long millis;

    private DateValue(long millis) {
        this.millis = millis;
    }

    public static DateValue parse(String text, String pattern, Culture culture) {
        LocalDate date = LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
        return new DateValue(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    public static DateValue now() {
        return new DateValue(System.currentTimeMillis());
    }

    public static DateValue fromDate(Date date) {
        return new DateValue(date.getTime());
    }

    public static Date toDate(DateValue value) {
        return new Date(value.millis);
    }

    /** The same instant: a value holds no time zone. */
    public DateValue toUtc() {
        return this;
    }

    public long toMillis() {
        return millis;
    }

    public String format(String pattern, Culture culture) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).withZone(ZoneId.systemDefault()).format(java.time.Instant.ofEpochMilli(millis));
    }
}
