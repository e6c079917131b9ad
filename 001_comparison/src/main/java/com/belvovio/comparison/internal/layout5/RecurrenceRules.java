/*
 * Decides whether a recurring candidate occurs on a given day. matches first requires the day to
 * lie between the anchor's start and the limit's start, both ends included, then normalizes the
 * day and dispatches on the candidate's rule type to one helper per pattern: every n days, weekly,
 * monthly by day number, monthly by week and weekday, yearly variants, or always. The
 * week-of-month and weekday checks are shared by the monthly and yearly week-based rules, and the
 * weekly rule rolls the anchor back to a day of week 0 before counting weeks.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.operators.Operators;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.MathHelper;

class RecurrenceRules
{
    private static boolean matchesCycle(final CandidateItem candidate, final DateTime day) {
        // Difference in days between anchor and day, modulo the interval; the abs and the
        // Double.MIN_VALUE bound accept only a remainder of zero. Anchor day 1, checked day 11,
        // interval 5: -10 % 5 is zero, so it matches.
        return MathHelper.abs(DateTime.subtract(candidate.getAnchor(), day).getTotalDays() % candidate.getInterval()) < Double.MIN_VALUE;
    }
    
    private static boolean matchesRule(final CandidateItem candidate, final DateTime day) {
        // Rule 0 always matches; 7, 8 and unknown codes never do; the others delegate to one
        // helper each, always with a normalized day.
        switch (candidate.getRuleType()) {
            case 8: {
                return false;
            }
            case 7: {
                return false;
            }
            case 6: {
                return matchesCycle(candidate, day.normalize());
            }
            case 5: {
                return matchesWeekly(candidate, day.normalize());
            }
            case 4: {
                return matchesMonthlyRange(candidate, day.normalize());
            }
            case 3: {
                return matchesMonthly(candidate, day.normalize());
            }
            case 2: {
                return matchesWeekdayRange(candidate, day.normalize());
            }
            case 1: {
                return matchesSingleDay(candidate, day.normalize());
            }
            case 0: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    static boolean matches(final CandidateItem candidate, final DateTime day) {
        // Both bounds are inclusive because only "after" is rejected; the rule check runs only
        // once the day is inside the window.
        return !DateTime.isAfter(candidate.getAnchor().getStart(), day) && !DateTime.isAfter(day, candidate.getLimit().getStart()) && matchesRule(candidate, day.normalize());
    }
    
    private static boolean matchesMonthly(final CandidateItem candidate, final DateTime day) {
        // Months are counted as year*12+month so that year boundaries fall out. Anchor March 2020
        // and day September 2020 give 6, aligned for interval 3 but not 4.
        final boolean intervalAligned = (day.getYear() * 12 + day.getMonth() - (candidate.getAnchor().getYear() * 12 + candidate.getAnchor().getMonth())) % candidate.getInterval() == 0;
        // The day-of-month number is compared with the candidate's getWeekday value.
        return intervalAligned && day.getDay() == candidate.getWeekday();
    }
    
    private static boolean matchesMonthlyRange(final CandidateItem candidate, final DateTime day) {
        final boolean intervalAligned = (day.getYear() * 12 + day.getMonth() - (candidate.getAnchor().getYear() * 12 + candidate.getAnchor().getMonth())) % candidate.getInterval() == 0;
        return intervalAligned && matchesWeekOfMonth(candidate.getWeekOfMonth(), day.getDay()) && matchesWeekdayIndex(candidate.getWeekdayIndex(), day.getDayOfWeek());
    }
    
    private static boolean matchesWeekly(final CandidateItem candidate, final DateTime day) {
        final int weekdayIndex = DayOfWeekMapper.toFlag(day.getDayOfWeek());
        // Days before the anchor are rejected explicitly, before the week count is taken.
        if (DateTime.isBefore(day, candidate.getAnchor())) {
            return false;
        }
        // normalizeFraction writes into the object it receives, so the anchor is normalized first
        // and the day difference is measured from the start of that week.
        final double difference = DateTime.subtract(day, normalizeFraction(candidate.getAnchor().normalize()).normalize()).getTotalDays();
        // Days are truncated to int, then to whole weeks: 15 days give week 2, which matches
        // interval 2 if the day's flag is in getDaysOfWeek.
        final boolean intervalAligned = Operators.castToInt32(Double.valueOf(difference), 14) / 7 % candidate.getInterval() == 0;
        return intervalAligned && candidate.getDaysOfWeek().contains(weekdayIndex);
    }
    
    private static boolean matchesSingleDay(final CandidateItem candidate, final DateTime day) {
        // Yearly single date: day-of-month must equal getWeekday and the mapped month must equal
        // getDayOfMonth.
        return candidate.getWeekday() == day.getDay() && MonthMapper.toIndex(day.getMonth()) == candidate.getDayOfMonth();
    }
    
    private static boolean matchesWeekdayRange(final CandidateItem candidate, final DateTime day) {
        // Yearly by position: the month must match, then the week bucket and the weekday code.
        return MonthMapper.toIndex(day.getMonth()) == candidate.getDayOfMonth() && matchesWeekOfMonth(candidate.getWeekOfMonth(), day.getDay()) && matchesWeekdayIndex(candidate.getWeekdayIndex(), day.getDayOfWeek());
    }
    
    private static boolean matchesWeekdayIndex(final int expected, final int actual) {
        // Day of week 0 to 6 maps to expected codes 3 to 9, that is expected must equal actual
        // plus 3; other values never match.
        switch (actual) {
            case 6: {
                return expected == 9;
            }
            case 5: {
                return expected == 8;
            }
            case 4: {
                return expected == 7;
            }
            case 3: {
                return expected == 6;
            }
            case 2: {
                return expected == 5;
            }
            case 1: {
                return expected == 4;
            }
            case 0: {
                return expected == 3;
            }
            default: {
                return false;
            }
        }
    }
    
    private static boolean matchesWeekOfMonth(final int expected, final int day) {
        // Buckets of the day of month: 0 covers 1–7, 1 covers 8–14, 2 covers 15–21, 3 covers
        // 22–28, and 4 covers any day after 24, so days 25–28 satisfy both 3 and 4.
        switch (expected) {
            case 0: {
                return day < 8;
            }
            case 1: {
                return day < 15 && day > 7;
            }
            case 2: {
                return day < 22 && day > 14;
            }
            case 3: {
                return day < 29 && day > 21;
            }
            case 4: {
                return day > 24;
            }
            default: {
                return false;
            }
        }
    }
    
    // Steps back one day at a time until the day of week is 0.
    private static DateTime normalizeFraction(final DateTime date) {
        // Returns the same reference it was given, now moved back; a date already on day of week 0
        // is unchanged.
        while (date.getDayOfWeek() != 0) {
            date.addDays(-1.0).copyTo(date);
        }
        return date;
    }
}
