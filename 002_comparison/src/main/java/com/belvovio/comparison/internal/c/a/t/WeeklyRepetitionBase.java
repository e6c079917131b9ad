package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentOutOfRangeException;

public abstract class WeeklyRepetitionBase implements IRepetitionPattern, IRepetitionSettings {
    //#region Constructors

    /**
     Initializes a new instance of the {@link WeeklyRepetitionBase} class.
     */
    protected WeeklyRepetitionBase() {
        setRepetitionInterval(1);
    }
    //#endregion

    //#region Properties

    /**
     The repetition interval; only positive values are accepted.
     */
    private int repetitionInterval;

    public final void setRepetitionInterval(int value) {
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        repetitionInterval = value;
    }
    //#endregion
}
