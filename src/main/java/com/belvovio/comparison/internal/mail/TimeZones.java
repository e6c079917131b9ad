/*
 * findEquivalentTimeZone scans every available zone ID and returns the first zone whose rules
 * match the default zone, falling back to the default itself. getDefaultTimeZone returns the
 * default directly.
 */
package com.belvovio.comparison.internal.mail;

import java.util.TimeZone;

class TimeZones {
    public static TimeZone findEquivalentTimeZone() {
        TimeZone localZone = TimeZone.getDefault();
        String[] availableIDs = TimeZone.getAvailableIDs();
        for (String timeZoneId : availableIDs) {
            TimeZone candidateZone = TimeZone.getTimeZone(timeZoneId);
            if (candidateZone.hasSameRules(localZone)) return candidateZone;
        }
        return localZone;
    }

    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }
}
