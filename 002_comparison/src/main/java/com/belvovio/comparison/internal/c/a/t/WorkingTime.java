package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.MathHelper;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

/**
 Represents a working time during the day.
 */
public class WorkingTime {
    //#region Fields
    // One day in ticks.
    private static final DateTimeValue oneDay = new DateTimeValue(864000000000L);
    //#endregion

    //#region Constructors

    /**
     Initializes a new instance of the {@link WorkingTime} class.
     */
    public WorkingTime() {
        oneDay.copyTo(endTime);
    }

    /**
     Initializes a new instance of the {@link WorkingTime} class.

     @param fromTime From value.
     @param toTime   To value.
     */
    WorkingTime(DateTimeValue fromTime, DateTimeValue toTime) {
        setEndTime(toTime.copy());
        setStartTime(fromTime.copy());
    }

    // Rounds to the nearest minute and keeps only the time of day.
    private static DateTimeValue roundToMinute(DateTimeValue time) {
        long basicTimeZoneDiffTicks = time.getTicks() % 600000000L;
        if (basicTimeZoneDiffTicks >= 300000000L) {
            basicTimeZoneDiffTicks -= 600000000L;
        }

        return new DateTimeValue((time.getTicks()
                - basicTimeZoneDiffTicks)
                % 864000000000L);
    }
    //#endregion

    //#region Methods

    /**
     Determines whether the specified {@link Object} is equal to this instance.

     @param obj The {@link Object} to compare with this instance.
     @return<b>true</b> if the specified {@link Object} is equal to this instance; otherwise, <b>false</b>.
     */
    @Override
    public boolean equals(Object obj) {
        WorkingTime objDerive = (WorkingTime) IteratorUtils
                .asInstance(obj, com.belvovio.comparison.internal.c.a.t.WorkingTime
                        .class);
        if (objDerive == null) {
            return false;
        }

        return objDerive.getStartTime().getTicks() == this.getStartTime()
                .getTicks()
                && objDerive.getEndTime().getTicks()
                == this.getEndTime().getTicks();
    }

    final DateTimeValue withStartTime(DateTimeValue dateTime) {
        return new DateTimeValue(dateTime.getTicks() - dateTime.getTicks()
                % 864000000000L + getStartTime().getTicks());
    }
    //#endregion

    //#region Properties

    /**
     Gets start time of the working time.

     @return Start time of the working time.
     */
    private DateTimeValue startTime = new DateTimeValue();

    DateTimeValue getStartTime() {
        return startTime;
    }

    void setStartTime(DateTimeValue value) {
        roundToMinute(value.copy()).copyTo(startTime);
        validate();
    }

    /**
     Returns the overlapping duration of this and another {@link WorkingTime}.

     @param another Another {@link WorkingTime}.
     @return New {@link Duration} object, zero if they do not overlap.
     */
    final Duration getDifference(WorkingTime another) {
        return new Duration(MathHelper.max(MathHelper.min(getEndTime().getTicks(),
                        another.getEndTime().getTicks())
                - MathHelper.max(getStartTime().getTicks(),
                another.getStartTime().getTicks()), 0L));
    }

    /**
     Checks whether this is a full day working time.

     @return <b>true</b> if working time lasts for a full day; otherwise, <b>false</b>.
     */
    final boolean isFullDay() {
        return getDuration().getTicks() == 864000000000L;
    }

    final DateTimeValue withEndTime(DateTimeValue dateTime) {
        return new DateTimeValue(dateTime.getTicks() - dateTime.getTicks()
                % 864000000000L + getEndTime().getTicks());
    }

    /**
     Gets end time of the working time.

     @return End time of the working time.
     */
    private DateTimeValue endTime = new DateTimeValue();

    DateTimeValue getEndTime() {
        return endTime;
    }

    void setEndTime(DateTimeValue value) {
        roundToMinute(value.copy()).copyTo(endTime);

        if (endTime.getTicks() == 0L) {
            oneDay.copyTo(endTime);
        }

        validate();
    }
    //#endregion

    //#region Properties

    /**
     Gets duration of the working time.

     @return Duration of the working time.
     */
    final Duration getDuration() {
        return DateTimeValue.subtract(getEndTime(),
                getStartTime());
    }

    @Override
    public int hashCode() {
        int hc = 17;

        hc = hc * 31 + getStartTime().hashCode();
        hc = hc * 31 + getEndTime().hashCode();
        return hc;
    }

    //#endregion

    //#region Methods

    /**
     Validates this instance.
     */
    private void validate() {
        if (DateTimeValue.isNotEarlier(startTime, endTime)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
    }
    //#endregion
}
