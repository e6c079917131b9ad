/*
 * Daily recurrence pattern. The public constructor passes value to RecurrencePattern, and
 * interval2 starts at 1.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a daily recurrence pattern.
 */
public class DailyRecurrencePattern extends RecurrencePattern
{
    public DailyRecurrencePattern(int value)
    {
        super(value);
    }

    DailyRecurrencePattern()
    {

    }

    private int interval2 = 1;
}
