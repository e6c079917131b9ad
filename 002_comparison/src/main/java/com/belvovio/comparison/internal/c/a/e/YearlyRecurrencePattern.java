package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;

/**
 * Describes an appointment that occurs once a year
 */
public class YearlyRecurrencePattern extends RecurrencePattern
{
    private int startDay;
    private int startMonth = DateTime.getNow().getMonth();
    private int startOffset = 0;
    private int startPosition = -1;

    /**
     * Gets the start day.
     */
    final int startDayValue()
    {
        return startDay;
    }



    public final int getStartDay()
    {
        return startDay;
    }

    /**
     * Sets the start day of yearly appointment.
     */
    public final void setStartDay(int value)
    {
        startDay = value;
    }

    /**
     * Gets the start offset of the appointment.
     */
    public final int getStartOffset()
    {
        return startOffset;
    }

    /**
     * Sets the start offset; allowed only from 1 to 31 and while neither start position nor start day is set.
     */
    public final void setStartOffset(int value)
    {
        if(value > 31 || value < 1)
        {
            throw new ArgumentException(zbla.a(new byte[]{}));
        }
        if(startPosition > 0 || startDay > 0)
        {
            throw new ArgumentException(zbla.a(new byte[]{}));
        }
        startOffset = value;
    }

    /**
     * Gets the start position for yearly appointment occurrence in the recurrences.
     */
    public final int getStartPosition()
    {
        return startPosition;
    }

    /**
     * Sets the start position for yearly appointment occurrence in the recurrences.
     */
    public final void setStartPosition(int value)
    {
        startPosition = value;
    }

    /**
     * Gets the target month of the appointment occurrence.
     */
    public final int getStartMonth()
    {
        return startMonth;
    }

    /**
     * Sets the target month of the appointment occurrence.
     */
    public final void setStartMonth(int value)
    {
        startMonth = value;
    }

    public YearlyRecurrencePattern()
    {
        this.startDay = -1;
    }

    /**
     * Initializes yearly recurring appointment pattern with start offset
     * @param startOffset The start offset
     * @param startMonth The target month of appointment recurrence occurrence
     */
    public YearlyRecurrencePattern(int startOffset, int startMonth)
    {
        this();
        this.startOffset = startOffset;
        this.startMonth = startMonth;
    }
}
