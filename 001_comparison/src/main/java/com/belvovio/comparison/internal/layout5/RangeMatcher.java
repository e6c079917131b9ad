/*
 * A Filter that accepts a ComparisonSession when the session's start-to-end span overlaps the
 * stored range. matches copies both stored bounds before comparing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;

class RangeMatcher implements Filter {
    private DateTime firstRange;
    private DateTime secondRange;

    public final boolean matches(ComparisonSession session) {
        DateTime firstTime = firstRange.copy();
        DateTime secondTime = secondRange.copy();
        return matchesRanges(session, firstTime, secondTime);
    }

    /**
     * Both comparisons are strict, so a session starting exactly at secondTime or ending exactly
     * at firstTime is rejected; spans that only touch the range do not match.
     */
    public static boolean matchesRanges(ComparisonSession session, DateTime firstTime, DateTime secondTime) {
        DateTime left = session.getDateTime(FieldTags.startDate);
        return DateTime.lessThan(left, secondTime)
                && DateTime.greaterThan(session.getDateTime(FieldTags.endDate), firstTime);
    }

    @Override
    public boolean accept(Object o) {
        return matches((ComparisonSession)o);
    }
}
