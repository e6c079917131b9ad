package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;

/**
 Week with day distribution.
 */
public class WorkWeek {
    /**
     WeekDays of this week.
     */
    private WeekDayCollection weekDays;

    private DateTimeValue startDate;

    private DateTimeValue endDate;

    /**
     Gets start date-time of validity of this week.

     @return Start date-time of validity
     */
    DateTimeValue getStartDate() {
        return startDate.copy();
    }

    /**
     Gets end date-time of validity of this week.

     @return End date-time of validity
     */
    DateTimeValue getEndDate() {
        return endDate.copy();
    }

    /**
     WeekDays of this week.
     */
    public final WeekDayCollection getWeekDays() {
        return weekDays;
    }
}
