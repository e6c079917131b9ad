package com.belvovio.comparison.internal.c.a.t;

public class WeeklyRecurrencePattern extends RecurrencePatternBase {
    //#region Properties

    /**
     Gets the repetition.

     @return The repetition.
     */
    private WeeklyRepetitionBase repetition;

    public final WeeklyRepetitionBase getRepetition() {
        return repetition;
    }

    public final void setRepetition(WeeklyRepetitionBase value) {
        repetition = value;
    }

    //#endregion

    //#region Constructors

    /**
     Initializes a new instance of the {@link WeeklyRecurrencePattern} class.
     */
    public WeeklyRecurrencePattern() {
        setRepetition(new WeeklyRepetition());
        getRepetition().setRepetitionInterval(1);
    }

    //#endregion
}
