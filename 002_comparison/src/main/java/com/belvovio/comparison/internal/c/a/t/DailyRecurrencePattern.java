/*
 * Daily recurrence pattern that starts with a calendar repetition at interval 1. setRepetition
 * accepts any value, including null.
 */
package com.belvovio.comparison.internal.c.a.t;

public class DailyRecurrencePattern extends RecurrencePatternBase {
    private DailyRepetitionBase repetition = null;

    public final DailyRepetitionBase getRepetition() {
        return this.repetition;
    }

    public final void setRepetition(DailyRepetitionBase value) {
        this.repetition = value;
    }

    public DailyRecurrencePattern() {
        setRepetition(new DailyCalendarRepetition());
        getRepetition().setRepetitionInterval(1);
    }
}
