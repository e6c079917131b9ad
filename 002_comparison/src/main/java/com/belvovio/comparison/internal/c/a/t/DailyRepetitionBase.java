/*
 * Base for daily repetitions holding a positive interval. The constructor replaces the field's
 * initial 0 with 1, and the setter throws for zero or negative values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.ArgumentOutOfRangeException;

public abstract class DailyRepetitionBase implements IRepetitionPattern, IRepetitionSettings {
    private int repetitionInterval = 0;

    protected DailyRepetitionBase() {
        setRepetitionInterval(1);
    }

    public final void setRepetitionInterval(int value) {
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        this.repetitionInterval = value;
    }
}
