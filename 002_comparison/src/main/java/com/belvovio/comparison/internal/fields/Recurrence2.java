/*
 * Describes a repeating date pattern made of a start and end window, a type that selects one of
 * nine matching rules, a period, a weekday set, month, day and position fields, and time-range
 * exceptions. matchesDate checks the window first, then dispatches on type, passing each matcher a
 * copy of the date. Start and end dates are never reassigned: the setters copy into them.
 * buildWeights totals the exception durations. Yearly rules map a date's 1-based month through a
 * static table before comparing it with month.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;

public class Recurrence2 {
    /**
     * Built once when the class is initialized and shared by all instances.
     */
    private static final HashLookupTable<Integer, Integer> monthIndexMap = Recurrence2.createMonthIndexMap();
    private boolean enteredByOccurrences;
    private Coordinate startDate = new Coordinate();
    private Coordinate endDate = new Coordinate();
    private int occurrences;
    private String name;
    private int type;
    /**
     * A period of 0 makes the integer modulo in the monthly and weekday rules throw
     * ArithmeticException.
     */
    private int period = 1;
    private BitIndexList days = new BitIndexList();
    /**
     * The value -1 marks these month fields as not set.
     */
    private int monthItem = -1;
    private int monthPosition = -1;
    private int month = -1;
    private int monthDay;
    private boolean dayWorking;
    private TimeRangeCollection exceptions = new TimeRangeCollection();
    private WorkCalendar task;

    public void setEnteredByOccurrences(boolean value) {
        this.enteredByOccurrences = value;
    }

    Coordinate getStartDate() {
        return this.startDate;
    }

    void setStartDate(Coordinate value) {
        value.copyTo(this.startDate);
    }

    Coordinate getEndDate() {
        return this.endDate;
    }

    void setEndDate(Coordinate value) {
        value.copyTo(this.endDate);
    }

    public int getOccurrences() {
        return this.occurrences;
    }

    public void setOccurrences( int value) {
        // Negative counts throw LinkStateException; zero is accepted.
        if (value < 0) {
            throw new LinkStateException(StringDecoder.decode(new byte[]{}));
        }
        this.occurrences = value;
    }

    public void setName( String value) {
        this.name = value;
    }

    public int getType() {
        return this.type;
    }

    public void setType( int value) {
        this.type = value;
    }

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod( int value) {
        this.period = value;
    }

    public BitIndexList getDays() {
        return this.days;
    }

    void setDays(BitIndexList value) {
        this.days = value;
    }

    public int getMonthItem() {
        return this.monthItem;
    }

    public void setMonthItem( int value) {
        this.monthItem = value;
    }

    public int getMonthPosition() {
        return this.monthPosition;
    }

    public void setMonthPosition( int value) {
        this.monthPosition = value;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth( int value) {
        this.month = value;
    }

    public int getMonthDay() {
        return this.monthDay;
    }

    public void setMonthDay( int value) {
        this.monthDay = value;
    }

    public boolean getDayWorking() {
        return this.dayWorking;
    }

    public void setDayWorking( boolean value) {
        this.dayWorking = value;
    }

    public TimeRangeCollection getExceptions() {
        return this.exceptions;
    }

    public void setExceptions(TimeRangeCollection value) {
        this.exceptions = value;
    }

    void setTask(WorkCalendar value) {
        this.task = value;
    }

    boolean matchesDate(Coordinate date) {
        // A date outside the window fails before the type is looked at, and a type outside 0 to 8
        // also returns false.
        if (!Coordinate.isOnOrAfter(this.startDate, date) || !Coordinate.isOnOrBefore(this.endDate, date)) return false;
        switch (this.type) {
            case 0: {
                return this.matchesEveryDay(date.copy());
            }
            case 1: {
                return this.matchesYearlyDay( date.copy());
            }
            case 2: {
                return this.matchesYearlyPosition( date.copy());
            }
            case 3: {
                return this.matchesMonthlyDay( date.copy());
            }
            case 4: {
                return this.matchesMonthlyPosition( date.copy());
            }
            case 5: {
                return this.matchesWeekDays( date.copy());
            }
            case 6: {
                return this.matchesEveryNDays( date.copy());
            }
            case 7: {
                return this.matchesNone( date.copy());
            }
            case 8: {
                return this.matchesNever( date.copy());
            }
        }
        return false;
    }

    CellAnchor buildWeights() {
        CellAnchor f = new CellAnchor();
        for (TimeRange exception : this.exceptions) {
            // Adds the span computed from each exception's end and start times to the running
            // total.
            f.add(Coordinate.between(exception.getEndTime(), exception.getStartTime()).toSpan()).combine(f);
        }
        // When exceptions exist but their spans add up to zero, a fixed CellAnchor(24, 0, 0) is
        // returned instead.
        if(f.getValue() == 0 && this.exceptions.getCount() > 0) {
            f = new CellAnchor(24, 0, 0);
        }
        return f;
    }

    // Maps 1-based month numbers to 0-based month indexes.
    private static HashLookupTable<Integer, Integer> createMonthIndexMap() {
        HashLookupTable map = new HashLookupTable(12);
        map.put(Integer.valueOf(1), Integer.valueOf(0));
        map.put(Integer.valueOf(2), Integer.valueOf(1));
        map.put(Integer.valueOf(3), Integer.valueOf(2));
        map.put(Integer.valueOf(4), Integer.valueOf(3));
        map.put(Integer.valueOf(5), Integer.valueOf(4));
        map.put(Integer.valueOf(6), Integer.valueOf(5));
        map.put(Integer.valueOf(7), Integer.valueOf(6));
        map.put(Integer.valueOf(8), Integer.valueOf(7));
        map.put(Integer.valueOf(9), Integer.valueOf(8));
        map.put(Integer.valueOf(10), Integer.valueOf(9));
        map.put(Integer.valueOf(11), Integer.valueOf(10));
        map.put(Integer.valueOf(12), Integer.valueOf(11));
        return map;
    }

    private boolean matchesNever( Coordinate date) {
        return false;
    }

    private boolean matchesEveryNDays( Coordinate date) {
        // Matches when the whole days since the start divide evenly by period; with period 3, day
        // 6 matches and day 7 does not.
        return Coordinate.between(this.startDate, date).getTotalDays() % this.period == 0.0;
    }

    private boolean matchesNone( Coordinate date) {
        return false;
    }

    private boolean matchesEveryDay( Coordinate date) {
        return true;
    }

    private boolean matchesMonthlyDay( Coordinate date) {
        // Counts months as year*12+month from the start; with the start in month 3 and the date in
        // month 9 of the same year, the difference is 6, which suits period 3, and then the day
        // must equal monthDay.
        boolean monthMatch = (date.getYear() * 12 + date.getMonth() - (this.startDate.getYear() * 12 + this.startDate.getMonth())) % this.period == 0;
        return monthMatch ? date.getDay() == this.monthDay : false;
    }

    private boolean matchesMonthlyPosition( Coordinate date) {
        boolean monthMatch = (date.getYear() * 12 + date.getMonth() - (this.startDate.getYear() * 12 + this.startDate.getMonth())) % this.period == 0;
        // The month must line up with period, the day must fall in the week band given by
        // monthPosition, and the weekday must agree with monthItem.
        return !monthMatch ? false : this.matchesWeekOfMonth( this.monthPosition, date.copy()) && this.matchesWeekOfMonthAndDay( this.monthItem, date.getWeekday());
    }

    private boolean matchesWeekOfMonth( int week,  Coordinate date) {
        // Bands: 0 covers days 1 to 7, 1 covers 8 to 14, 2 covers 15 to 21 and 3 covers 22 to 28,
        // while 4 covers day 25 onward and so overlaps band 3 on days 25 to 28.
        switch (week) {
            case 0: {
                return date.getDay() < 8;
            }
            case 1: {
                return date.getDay() < 15 && date.getDay() > 7;
            }
            case 2: {
                return date.getDay() < 22 && date.getDay() > 14;
            }
            case 3: {
                return date.getDay() < 29 && date.getDay() > 21;
            }
            case 4: {
                return date.getDay() > 24;
            }
        }
        return false;
    }

    private boolean matchesWeekOfMonthAndDay( int week,  int dow) {
        // A weekday code d matches only when the item equals d + 3; for example, weekday 2 needs
        // 5.
        switch (dow) {
            case 0: {
                return week == 3;
            }
            case 1: {
                return week == 4;
            }
            case 2: {
                return week == 5;
            }
            case 3: {
                return week == 6;
            }
            case 4: {
                return week == 7;
            }
            case 5: {
                return week == 8;
            }
            case 6: {
                return week == 9;
            }
        }
        return false;
    }

    private boolean matchesWeekDays( Coordinate date) {
        int weekday = WorkingDay.castToDayType(date.getWeekday());
        // The week number is the extracted day count divided by 7 and truncated; with period 2, a
        // value of 15 gives week 2 and matches, but 10 gives week 1 and does not.
        boolean weekMatch = (int)((double)BitUtils.extractField(Double.valueOf(Coordinate.between(this.startDate, date).getTotalDays()), 14) / (double)7) % this.period == 0;
        return weekMatch ? this.days.contains(weekday) : false;
    }

    private boolean matchesYearlyDay( Coordinate date) {
        // The date's month goes through monthIndexMap, so month 0 with monthDay 15 matches day 15
        // of month 1.
        return monthIndexMap.get( date.getMonth()) == this.month && this.monthDay == date.getDay();
    }

    private boolean matchesYearlyPosition( Coordinate date) {
        // The same week-band and weekday test as the monthly rule, but tied to one fixed month
        // with no period.
        boolean monthMatch = monthIndexMap.get( date.getMonth()) == this.month;
        return !monthMatch ? false : this.matchesWeekOfMonth( this.monthPosition, date.copy()) && this.matchesWeekOfMonthAndDay( this.monthItem, date.getWeekday());
    }
}
