/*
 * Keeps one shared TimeZoneHolder. On class initialization it converts the JVM's default time zone
 * at the current instant and stores it. applyTimeZone later replaces the zone inside that same
 * holder.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeZoneConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeZoneHolder;

import java.util.TimeZone;

class TimeZoneSettings {

    private static TimeZoneHolder timeZoneInfo = new TimeZoneHolder();

    static {
        applyTimeZone(TimeZoneConverter.convert(TimeZone.getDefault(), DateTime.now().getTicks()).getInfo());
    }

    public static void applyTimeZone(TimeZoneHolder timeZoneInfo) {
        // The field is qualified with the class name because the parameter shadows it. The shared
        // holder object stays the same; only its zone is set.
        TimeZoneSettings.timeZoneInfo.setTimeZone(timeZoneInfo);
    }
}
