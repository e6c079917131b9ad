package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

import java.util.Date;

/**
 * Represents an event that recurs at regular intervals. This class is abstract.
 */
@Deprecated
public abstract class CalendarRecurrencePattern {
    int interval;
    int occurs;

    AddressList endDateHolder = new AddressList();
    int weekStart;

    /**
     * Initializes a new instance of the <see cref="CalendarRecurrencePattern"/> class, without any data.
     */
    protected CalendarRecurrencePattern() {
        occurs = 0;
        AddressList.registry.attach(endDateHolder);
        interval = -1;
        weekStart = CalendarDay.Monday;
    }

    /**
     * Gets or sets the interval at which the recurrence pattern recurs.
     *
     * @return The interval.
     */
    public int getInterval() {
        return interval;
    }

    public void setInterval(int value) {
        interval = value;
    }

    /**
     * Gets or sets the number of occurrences in this recurrence pattern.
     *
     * @return The number of occurrences.
     */
    public int getOccurs() {
        return occurs;
    }

    public void setOccurs(int value) {
        occurs = value;
    }

    AddressList getEndDateHolder() {
        return endDateHolder;
    }

    /**
     * Gets or sets the date when this event stops occurring.
     *
     * @return End Date.
     */
    public Date getEndDate() {
        return AddressList.toDate(getEndDateHolder());
    }

    void setEndDateHolder(AddressList value) {
        value.attach(endDateHolder);
    }

    public void setEndDate(Date value) {
        setEndDateHolder(AddressList.fromDate(value));
    }

    /**
     * Gets or sets first day of the week.
     *
     * @return The start day of the week.
     */
    public int getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(int value) {
        weekStart = value;
    }
}
