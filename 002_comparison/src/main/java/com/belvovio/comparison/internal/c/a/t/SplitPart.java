package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.ObjectHelper;
import com.belvovio.comparison.internal.core.embedded.project.private_.runtime.IteratorUtils;

/**
 * Provides information about a split part.
 */
public class SplitPart {
    private DateTimeValue finish = new DateTimeValue();
    private DateTimeValue start = new DateTimeValue();

    /**
     * The index of this part in the collection.
     */
    private final int index;

    SplitPart(DateTimeValue start, DateTimeValue finish, int index) {
        setStart(start.copy());
        setFinish(finish.copy());
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        SplitPart parOther = IteratorUtils.tryCast(obj, SplitPart.class);
        if (parOther != null) {
            return DateTimeValue.areEqual(this.getStart(), parOther.getStart())
                    && DateTimeValue.areEqual(this.getFinish(), parOther.getFinish())
                    && this.getIndex() == parOther.getIndex();
        }

        return false;
    }

    /**
     * The finish time of the split part.
     */
    final void setFinish(DateTimeValue value) {
        finish = value.copy();
    }

    /**
     * The finish time of the split part.
     */
    DateTimeValue getFinish() {
        return finish.copy();
    }

    /**
     * The index of the part in the split collection.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * The start time of the split part.
     */
    final void setStart(DateTimeValue value) {
        start = value.copy();
    }

    /**
     * The start time of the split part.
     */
    DateTimeValue getStart() {
        return start.copy();
    }

    /**
     * Gets the duration of a split part with respect to the given calendars.
     * 
     * @param defaultCalendar the calendar the duration is computed with
     * @param timescaledCalendar the calendar passed on to the computation
     * @return The duration between the start and finish of the part.
     */
    final Duration computeOverlap(Calendar defaultCalendar, Calendar timescaledCalendar) {
        return defaultCalendar.sumWorkingDuration(getStart().copy(), getFinish().copy(), timescaledCalendar);
    }

    @Override
    public int hashCode() {
        return ((17 * 31 + getStart().hashCode()) * 31 + getFinish().hashCode()) * 31 + getIndex();
    }

    /**
     * A value indicating whether the start of a split part is zero.
     */
    final boolean isStartZero() {
        return DateTimeValue.areEqual(getStart(), DateTimeValue.ZERO);
    }
}
