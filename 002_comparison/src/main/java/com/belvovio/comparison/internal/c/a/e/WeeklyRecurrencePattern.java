package com.belvovio.comparison.internal.c.a.e;

/**
 * Keeps the information regarding recurring appointment on a weekly basis
 */
public class WeeklyRecurrencePattern extends RecurrencePattern
{
    private int[] startDays;

    public final int[] getStartDays()
    {
        return startDays;
    }

    public final void setStartDays(int[] value)
    {
        startDays = value;
    }

    public WeeklyRecurrencePattern(int occurs)
    {
        super(occurs);
    }

    WeeklyRecurrencePattern()
    {
    }
}
