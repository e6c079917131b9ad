package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.BooleanHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumHelper;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

/**
 Represents a week day.
 */
public class WeekDay {
    /**
     Creates a week day.

     @param dayType The day of the week type.
     */
    public WeekDay(int dayType) {
        this(new List<WorkingTime>());
        setDayType(dayType);
    }

    public WeekDay() {
        workingTimes = new WorkingTimeCollection();
    }

    WeekDay(Iterable<WorkingTime> workingTimes) {
        this.workingTimes = new WorkingTimeCollection(workingTimes);
    }

    //#region Properties
    //#region NonIOProperties
    private DateTimeValue startDate = new DateTimeValue();

    /**
     Gets start of validity.

     @return Start of validity.
     */
    DateTimeValue getStartDate() {
        return startDate.copy();
    }

    private DateTimeValue endDate = new DateTimeValue();

    /**
     Gets end of validity.

     @return End of validity.
     */
    DateTimeValue getEndDate() {
        return endDate.copy();
    }

    /**
     Gets total hours in working day.

     @return Total hours in working day.
     */
    final double getTotalHours() {
        double totalHours = 0.0;

        java.util.Iterator<WorkingTime> tempWildcard = getWorkingTimes().iterator();
        try {
            while (tempWildcard.hasNext()) {
                WorkingTime workingTime = tempWildcard.next();
                totalHours +=
                        DateTimeValue.subtract(workingTime.getEndTime(),
                                workingTime.getStartTime()).getTotalHours();
            }
        } finally {
            if (IteratorUtils.isInstance(tempWildcard, CloseableIterator.class))
                ((CloseableIterator) tempWildcard).dispose();
        }

        return totalHours;
    }

    /**
     Gets the total working duration of the day.

     @return Working duration.
     */
    Duration getWorkingDuration() {
        Duration duration = Duration.ZERO.copy();

        java.util.Iterator<WorkingTime> tempWildcard = getWorkingTimes().iterator();
        try {
            while (tempWildcard.hasNext()) {
                WorkingTime workingTime = tempWildcard.next();
                duration.add(DateTimeValue
                                .subtract(workingTime.getEndTime(), workingTime.getStartTime())
                                .copy()).copyTo(duration);
            }
        } finally {
            if (IteratorUtils.isInstance(tempWildcard, CloseableIterator.class))
                ((CloseableIterator) tempWildcard).dispose();
        }

        if (duration.signum() == 0 && getWorkingTimes().size() > 0) {
            DurationConstants.FALLBACK_DURATION.copyTo(duration);
        }

        return duration;
    }
    //#endregion

    //#region IOProperties
    /**
     Gets day of the week type.

     @return Day of the week type.
     */
    private int dayType;

    public final int getDayType() {
        return dayType;
    }

    private void setDayType(int value) {
        dayType = value;
    }

    private boolean dayWorking;

    /**
     Gets a value indicating whether day is working.

     @return <b>true</b> if day is working; otherwise, <b>false</b>.
     */
    public final boolean getDayWorking() {
        return dayWorking;
    }

    /**
     Sets a value indicating whether day is working.

     @param value <b>true</b> if day is working; otherwise, <b>false</b>.
     */
    public final void setDayWorking(boolean value) {
        dayWorking = value;
        if (!dayWorking)
            workingTimes.clear();
    }

    private WorkingTimeCollection workingTimes;

    /**
     Gets working times during day.

     @return Working times during day.
     */
    public final WorkingTimeCollection getWorkingTimes() {
        return workingTimes;
    }
    //#endregion
    //#endregion

    //#region Methods
    //#region NonIOMethods
    public static int castToDayType(int dayValue) {
        return dayValue + 1;
    }

    @Override
    public boolean equals(Object obj) {
        WeekDay otherDay = (WeekDay) IteratorUtils
                .asInstance(obj, com.belvovio.comparison.internal.c.a.t
                        .WeekDay.class);
        boolean result = false;

        if (otherDay == null)
            result = false;
        else if (!EnumHelper.areEqual(DayType.class, otherDay.getDayType(),
                DayType.class, getDayType()))
            result = false;
        else if (!BooleanHelper.areEqual(otherDay.getDayWorking(),
                getDayWorking()))
            result = false;
        else if (!otherDay.getStartDate().equals(this.getStartDate().copy()))
            result = false;
        else if (!otherDay.getEndDate().equals(this.getEndDate().copy()))
            result = false;
        else if (otherDay.getWorkingTimes().size() != getWorkingTimes().size())
            result = false;
        else {
            for (int i = 0; i < getWorkingTimes().size(); i++) {
                if (!otherDay.getWorkingTimes().getItemAt(i).equals(getWorkingTimes().getItemAt(i)))
                    return false;
            }

            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hc = 17;

        hc = hc * 31 + EnumHelper.hashOf(this.getDayType());
        hc = hc * 31 + getStartDate().hashCode();
        hc = hc * 31 + getEndDate().hashCode();
        for (int i = 0; i < getWorkingTimes().size(); i++) {
            hc = hc * 31 + getWorkingTimes().getItemAt(i).hashCode();
        }
        return hc;
    }
    //#endregion

    //#region IOMethods
    /**
     Creates default working time in working day

     @param day The week day.
     */
    public static void setDefaultWorkingTime(WeekDay day) {
        WorkingTime firstTime =
                new WorkingTime(new DateTimeValue(1, 1, 1, 8, 0, 0, 0),
                        new DateTimeValue(1, 1, 1, 12, 0, 0, 0));
        WorkingTime secondTime =
                new WorkingTime(new DateTimeValue(1, 1, 1, 13, 0, 0, 0),
                        new DateTimeValue(1, 1, 1, 17, 0, 0, 0));

        day.getWorkingTimes().addWorkingTime(firstTime);
        day.getWorkingTimes().addWorkingTime(secondTime);
        day.setDayWorking(true);
    }

    /**
     Creates default working week day

     @param dayType The day of the week type.
     @return Week day.
     */
    public static WeekDay createDefaultWorkingDay(int dayType) {
        WeekDay weekDay = new WeekDay(dayType);
        setDefaultWorkingTime(weekDay);
        return weekDay;
    }
    //#endregion
    //#endregion
}
