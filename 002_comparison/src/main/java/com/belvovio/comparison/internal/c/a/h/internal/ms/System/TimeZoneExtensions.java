package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

import java.util.TimeZone;

@Extensions
public final class TimeZoneExtensions {
    /**
     * Returns the offset of the given time zone at the given date/time.
     */
    public static TimeSpan getUtcOffset(TimeZone value, DateTime date) {
        // A null date instead fails with NullPointerException at getKind.
        if (value == null) {
            throw new NullReferenceException();
        }
        int millis = 0;
        // a kind of 1 takes no zone offset
        if (date.getKind() != 1L) {
            // getOffset at that instant includes any daylight-saving shift in force then.
            millis = value.getOffset(date.toJavaTicks());
        }
        return TimeSpan.fromMilliseconds(millis);
    }
}
