/*
 * Models a working-time calendar made of weekly working-day entries, dated exception periods and
 * an optional parent calendar. Questions about a moment are resolved in one fixed order: an
 * exception covering the date first, then this calendar's entry for that weekday, then the parent
 * chain. findExceptionAt, getWorkingDayAt, isWorkingTime, getIntervals and getWorkingDuration all
 * follow that order. Adding or subtracting working durations is handed to a PathSolver built
 * around this instance, while the boundary helpers step day by day over the range lists that
 * getIntervals returns. An optional cache of exception matches, keyed by coordinate hash, is
 * switched by enableCache and disableCache, and equality rests on uid alone.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.port.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.port.collections.ObjectList;
import com.belvovio.comparison.internal.fields.port.core.CellAnchor;
import com.belvovio.comparison.internal.fields.port.core.Coordinate;
import com.belvovio.comparison.internal.fields.port.core.LongMath;
import com.belvovio.comparison.internal.fields.port.exceptions.SolverException;
import com.belvovio.comparison.internal.fields.port.runtime.BitUtils;

/**
 * Every constructor goes through the no-argument one, so the day collection, exceptions, solver
 * and periods are always created together.
 */
public class WorkCalendar {
    private String name;
    private int uid;
    /**
     * Parent consulted when this calendar has no exception or weekday entry for a moment; null
     * makes this a base calendar.
     */
    private WorkCalendar baseCalendar;
    /**
     * Weekly entries searched by getWorkingDayAt; initialize replaces the whole collection.
     */
    private WorkingDayCollection workingDays;
    /**
     * Dated exceptions; findExceptionAt reads the first one's start and the last one's end as the
     * outer bounds of the whole list.
     */
    private Recurrences exceptions;
    /**
     * Within this class it is only read, by copyStateTo.
     */
    private StateHolder stateHolder = new StateHolder(false, false);
    private Calculation owner;
    private int counter;
    private boolean cacheValid;
    private ProjectModel defaultRules;
    /**
     * Memoized isContinuousWeek result, where null means not yet computed; nothing in this class
     * resets it, so changing the working days after the first call keeps the old answer.
     */
    private Boolean fullWeekCache = null;
    /**
     * Solver bound to this calendar that carries out every add and subtract operation; it is
     * created once in the no-argument constructor.
     */
    private PathSolver calculator;

    public String getName() { return name; }
    public void setName(String value) { name = value; }
    public int getUid() { return uid; }
    public void setUid(int value) { uid = value; }
    public WorkingDayCollection getWorkingDays() { return workingDays; }
    void setWorkingDays(WorkingDayCollection value) { workingDays = value; }
    public Recurrences getExceptions() { return exceptions; }
    void setExceptions(Recurrences value) { exceptions = value; }
    public ScheduleCollection getPeriods() { return periods; }

    /**
     * A calendar is a base calendar exactly when it has no parent; derived calendars pass
     * week-shape questions up their parent chain.
     */
    public boolean isBaseCalendar() {
        if (baseCalendar == null) {
            return true;
        }
        return false;
    }

    public WorkCalendar getBaseCalendar() { return baseCalendar; }
    public void setBaseCalendar(WorkCalendar value) { baseCalendar = value; }
    public ProjectModel getDefaultRules() { return defaultRules; }
    void setDefaultRules(ProjectModel value) { defaultRules = value; }
    /**
     * Fills a holder supplied by the caller instead of returning the internal instance.
     */
    void copyStateTo(StateHolder value) { value.copyFrom(stateHolder); }
    int getCounter() { return counter; }
    void setCounter(int value) { counter = value; }
    boolean isCacheValid() { return cacheValid; }
    void setCacheValid(boolean value) { cacheValid = value; }
    void setOwner(Calculation value) { owner = value; }

    /**
     * True if the working hours of the week add up to 168, i.e. 24 hours on every day.
     */
    boolean isContinuousWeek() {
        // Only a base calendar fills the cache; a derived calendar returns its parent's answer and
        // stores nothing itself.
        if (fullWeekCache == null) {
            if (isBaseCalendar() == false) {
                return baseCalendar.isContinuousWeek();
            }
            // With no weekly definition the week cannot add up to full days.
            if (getWorkingDays() == null) {
                return false;
            }
            // Sums the hours of every weekday entry; seven entries of 24 hours each give 168.
            double ss = 0;
            for (WorkingDay w : getWorkingDays()) {
                ss += w.buildTimeSpan().toHours();
            }
            // Compares within a tolerance of 1e-7 hours instead of testing exact equality, so a
            // floating-point sum of 167.99999999 still counts as continuous.
            fullWeekCache = LongMath.abs(ss - (24.0 * 7)) < (1.0 / 10000000.0);
        }
        return fullWeekCache.booleanValue();
    }

    private ScheduleCollection periods;
    /**
     * Maps coordinate hash codes to the exception found for them, null included when nothing
     * matched; the field itself being null means caching is off.
     */
    private HashLookupTable<Integer, Recurrence2> lookupCache = null;

    /**
     * Each part receives this instance as its owner, so the part objects must be created after the
     * calendar exists.
     */
    WorkCalendar() {
        workingDays = new WorkingDayCollection(this);
        exceptions = new Recurrences(this);
        calculator = new PathSolver(this);
        periods = new ScheduleCollection(this);
    }

    WorkCalendar(int uid) {
        this();
        this.uid = uid;
    }

    public WorkCalendar(String name) {
        this();
        this.name = name;
    }

    /**
     * Runs initialize on a fresh instance, so the result has the fixed seven-entry week.
     */
    public static WorkCalendar createStandard() {
        return initialize(new WorkCalendar());
    }

    /**
     * Replaces the calendar's working days with a fixed seven-entry week and returns the same
     * instance, so the call can be chained.
     */
    public static WorkCalendar initialize(WorkCalendar calendar) {
        ObjectList<WorkingDay> standardDays;
        standardDays = new ObjectList<WorkingDay>(7);
        // Types 2 to 6 are built with WorkingDay.create and types 7 and 1 with the plain
        // constructor; the list is sized for exactly these seven entries.
        standardDays.add(WorkingDay.create(2));
        standardDays.add(WorkingDay.create(3));
        standardDays.add(WorkingDay.create(4));
        standardDays.add(WorkingDay.create(5));
        standardDays.add(WorkingDay.create(6));
        standardDays.add(new WorkingDay(7));
        standardDays.add(new WorkingDay(1));
        // Only a missing name is filled in; a name given to the String constructor is kept.
        if (calendar.getName() == null) {
            calendar.setName(XorStringDecoder.decode(new byte[]{}));
        }
        // A new collection is built from the list, discarding whatever working days the calendar
        // held before.
        calendar.setWorkingDays(new WorkingDayCollection(calendar, standardDays));
        return calendar;
    }

    @Override
    public boolean equals(Object value) {
        // When castOrNull yields null the result is false; otherwise only uids are compared, so
        // calendars with different names but the same uid are equal.
        WorkCalendar otherCal = BitUtils.castOrNull(value, WorkCalendar.class);
        if (otherCal == null) {
            return false;
        }
        return getUid() == otherCal.getUid();
    }

    @Override
    public int hashCode() {
        // Returns the uid itself, matching equals, which compares uid alone.
        return uid;
    }

    /**
     * Unwraps the offset's amount and forwards it to addDuration.
     */
    Coordinate addOffset(Coordinate calStart, IsoDuration offset) {
        return addDuration(calStart.copy(), offset.getAmount().copy());
    }

    /**
     * Delegates to the solver's solveSimple with the start and the duration.
     */
    Coordinate addDuration(Coordinate calStart, CellAnchor dur) {
        return calculator.solveSimple(calStart.copy(), dur.copy());
    }

    boolean isWorkingTime(Coordinate time) {
        // check working
        Recurrence2 exception = findExceptionAt(time.copy());
        // An exception covering the moment overrides the weekly pattern; for example, a
        // non-working exception returns false even on a weekday that is normally working.
        if (exception != null) {
            return exception.getDayWorking();
        }
        // getWorkingDayAt already walks the parent chain for the weekday, so this only falls
        // through when no calendar in the chain defines that weekday.
        WorkingDay w = getWorkingDayAt(time.copy());
        if (w != null) {
            return w.getDayWorking();
        }
        // Otherwise the parent has the final say, and a base calendar with no match treats the
        // moment as non-working.
        if (isBaseCalendar() == false) {
            return baseCalendar.isWorkingTime(time.copy());
        }
        return false;
    }

    /**
     * Builds an Interval from start to finish whose span adds up the working time between them,
     * taken from the day-by-day ranges of getIntervals.
     */
    Interval getWorkingInterval(Coordinate start, Coordinate finish) {
        // Shortcut: when the week has 168 hours, there are no exceptions and every weekday is
        // working, the whole range is working time and the span is finish minus start.
        if (isContinuousWeek() && exceptions.getCount() == 0) {
            if (areAllDaysWorking()) {
                Interval si = new Interval(start.copy(), finish.copy());
                si.copySpanTo(Coordinate.durationBetween(finish, start).copy());

                return si;
            }
        }
        // Collects every working range from the day of start to the day of finish, each placed on
        // its real calendar date.
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>();
        // Both bounds are cut to midnight so the loop steps in whole days.
        Coordinate curDate = new Coordinate(start.getYear(), start.getMonth(), start.getDay(), 0, 0, 0);
        Coordinate finishDate = new Coordinate(finish.getYear(), finish.getMonth(), finish.getDay(), 0, 0, 0);
        while (Coordinate.isBeforeOrEqual(curDate, finishDate)) {
            // Stops when the current midnight equals finish, so a finish exactly at midnight does
            // not pull in that day's ranges.
            if (Coordinate.durationBetween(finish, curDate).toTicks() == 0) {
                break;
            }
            ObjectList<TimeRange> tmpCol;
            tmpCol = new ObjectList<TimeRange>(getIntervals(curDate.copy()).snapshot());
            for (TimeRange interval : tmpCol) {
                TimeRange intervalDate = new TimeRange();
                // Only the range's hours, minutes and seconds are kept and combined with curDate's
                // date.
                intervalDate.copyStartTimeTo(new Coordinate(curDate.getYear(), curDate.getMonth(), curDate.getDay(), interval.getStartTime().getHours(), interval.getStartTime().getMinutes(), interval.getStartTime().getSeconds()));
                intervalDate.copyEndTimeTo(new Coordinate(curDate.getYear(), curDate.getMonth(), curDate.getDay(), interval.getEndTime().getHours(), interval.getEndTime().getMinutes(), interval.getEndTime().getSeconds()));
                // Ranges starting at or after finish contribute nothing and are dropped.
                if (Coordinate.isBefore(intervalDate.getStartTime(), finish)) {
                    workingIntervals.add(intervalDate);
                }
            }
            curDate = curDate.addDays(1).copy();
        }
        Interval si = new Interval(start.copy(), finish.copy());
        for (TimeRange interval : workingIntervals) {
            // Case: the range contains both start and finish, so the span gains finish minus
            // start.
            if (Coordinate.isAfter(start, interval.getStartTime()) && Coordinate.isBefore(finish, interval.getEndTime())) {
                si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(finish, start).copy()).copy());
                si.copyStartTimeTo(start.copy());
                si.copyEndTimeTo(finish.copy());
            } else if (Coordinate.isAfter(start, interval.getStartTime()) && Coordinate.isBefore(start, interval.getEndTime())) {
                si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(interval.getEndTime(), start).copy()).copy());
                si.copyStartTimeTo(start.copy());
            } else if (Coordinate.isBefore(finish, interval.getEndTime()) && Coordinate.isAfter(finish, interval.getStartTime())) {
                si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(finish, interval.getStartTime()).copy()).copy());
                si.copyEndTimeTo(finish.copy());
            } else if (Coordinate.isBeforeOrEqual(start, interval.getStartTime()) && Coordinate.isAfterOrEqual(finish, interval.getEndTime())) {
                // A range whose start equals its end is counted as 24 hours, or only up to finish
                // when fewer than 24 hours remain before it.
                if (Coordinate.isEqual(interval.getEndTime(), interval.getStartTime())) {
                    if (Coordinate.isBeforeOrEqual(Coordinate.addHoursCopy(interval.getEndTime(), new CellAnchor(24, 0, 0)), finish)) {
                        si.copySpanTo(si.getSpan().add(new CellAnchor(24, 0, 0)).copy());
                    } else {
                        si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(finish, interval.getEndTime()).copy()).copy());
                    }
                } else {
                    // A negative length means the range crosses midnight: 22:00–06:00 on one date
                    // gives -16 hours, and moving the end one day later turns that into +8 hours.
                    if (interval.getDuration().toTicks() < 0) {
                        interval.copyEndTimeTo(interval.getEndTime().addDays(1.0).copy());
                    }
                    si.copySpanTo(si.getSpan().add(interval.getDuration().copy()).copy());
                }
                // The start is replaced only while it still holds the MAX_VALUE sentinel.
                if (Coordinate.isEqual(si.getStartTime(), Coordinate.MAX_VALUE)) {
                    si.copyStartTimeTo(interval.getStartTime().copy());
                }
                // The end moves to the end of each fully covered range in turn.
                si.copyEndTimeTo(interval.getEndTime().copy());
            } else if (Coordinate.isEqual(interval.getStartTime(), interval.getEndTime())) {
                if (Coordinate.isBeforeOrEqual(finish, interval.getEndTime().addHours(24.0))) {
                    si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(finish, start).copy()).copy());
                    si.copyEndTimeTo(finish.copy());
                } else {
                    si.copySpanTo(Coordinate.durationBetween(interval.getEndTime().addHours(24.0), start).copy());
                }
                si.copyEndTimeTo(interval.getEndTime().copy());
            }
        }
        return si;
    }

    /**
     * Unwraps the offset's amount and forwards it to subtractDuration.
     */
    Coordinate subtractOffset(Coordinate calFinish, IsoDuration offset) {
        return subtractDuration(calFinish.copy(), offset.getAmount().copy());
    }

    /**
     * Delegates to the solver's solveForward with the finish and the duration.
     */
    Coordinate subtractDuration(Coordinate calFinish, CellAnchor dur) {
        return calculator.solveForward(calFinish.copy(), dur.copy());
    }

    /**
     * When getting calendar duration
     */
    CellAnchor getWorkingDuration(Coordinate fromDate) {
        // check exception
        Recurrence2 exception = findExceptionAt(fromDate.copy());
        // Uses the same order as isWorkingTime: a working exception supplies its own hours through
        // buildWeights, and a non-working one gives zero.
        if (exception != null) {
            if (exception.getDayWorking()) {
                return exception.buildWeights();
            } else {
                return new CellAnchor(0, 0, 0);
            }
        }
        // check week hours
        WorkingDay w = getWorkingDayAt(fromDate.copy());
        // Without an exception, the time span of the weekday entry is the day's working duration.
        if (w != null) {
            return w.buildTimeSpan();
        }
        // Falls back through the parent chain and ends at zero when nothing defines the day.
        if (isBaseCalendar() == false) {
            return baseCalendar.getWorkingDuration(fromDate.copy());
        }
        return new CellAnchor(0, 0, 0);
    }

    /**
     * Returns the working ranges of the day containing fromDate, resolved in the exception,
     * weekday, parent-chain order; most callers here take a snapshot before sorting.
     */
    WorkingDayCollectionView getIntervals(Coordinate fromDate) {
        // check exception
        Recurrence2 exception = findExceptionAt(fromDate.copy());
        if (exception != null) {
            if (exception.getDayWorking()) {
                return exception.getExceptions();
            } else {
                // A non-working exception gives an empty view, so callers see no ranges that day
                // even when the weekday has some.
                return new WorkingDayCollectionView();
            }
        }
        // check week hours
        WorkingDay w = getWorkingDayAt(fromDate.copy());
        if (w != null) {
            return w.getRanges();
        }
        if (isBaseCalendar() == false) {
            return baseCalendar.getIntervals(fromDate.copy());
        }
        return new WorkingDayCollectionView();
    }

    /**
     * Steps back one day at a time, at most 367 times, until a working day with at least one range
     * is found, then returns that day placed at the end of its last range.
     */
    Coordinate findPreviousWorkStart(Coordinate finish) {
        // MAX_VALUE is what this method returns when nothing is found, and receiving it as input
        // raises SolverException instead.
        if (Coordinate.isEqual(finish.asCoordinate(), Coordinate.MAX_VALUE)) {
            throw new SolverException(XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}));
        }
        Coordinate tmp = finish.copy();
        for (int i = 0; i <= 366; i++) {
            tmp = tmp.addDays(-1.0).copy();
            if (isWorkingTime(tmp.copy())) {
                ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(tmp.copy()).snapshot());
                // A working day with no listed ranges is skipped rather than returned.
                if (workingIntervals.size() == 0) {
                    continue;
                }
                // After sorting with DateEntryComparator, the last element is taken as the day's
                // final range.
                workingIntervals.sort(new DateEntryComparator());
                TimeRange lastInterval = (TimeRange) workingIntervals.get(workingIntervals.size() - 1);
                if (CellAnchor.isGreaterOrEqual(lastInterval.getEndTime().toAnchor(), new CellAnchor())) {
                    tmp = tmp.addDays(1).copy();
                }
                // The end time of the range, as ticks, is applied to the found day through
                // withOffset.
                return tmp.asCoordinate().withOffset(lastInterval.getEndTime().toAnchor().toTicks());
            }
        }
        // not found
        return Coordinate.MAX_VALUE;
    }

    /**
     * Forward counterpart of findPreviousWorkStart: it starts with the day after the input, so a
     * range later on the same day is never returned, and it gives the first range start of the
     * first working day found within 367 steps.
     */
    Coordinate findNextWorkStart(Coordinate finish) {
        // Unlike the backward search, a MAX_VALUE input returns the MIN_VALUE not-found sentinel
        // instead of throwing.
        if (Coordinate.isEqual(finish, Coordinate.MAX_VALUE)) {
            return Coordinate.MIN_VALUE;
        }
        Coordinate tmp = finish.copy();
        for (int i = 0; i <= 366; i++) {
            tmp = tmp.addDays(1.0).asCoordinate().copy();
            if (isWorkingTime(tmp.copy())) {
                ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(tmp.copy()).snapshot());
                if (workingIntervals.size() == 0) {
                    continue;
                }
                workingIntervals.sort(new DateEntryComparator());
                TimeRange firstInterval = (TimeRange) workingIntervals.get(0);
                return tmp.asCoordinate().withOffset(firstInterval.getStartTime().toAnchor().toTicks());
            }
        }
        // not found
        return Coordinate.MIN_VALUE;
    }

    /**
     * Passes both flags straight to the solver's solveFlagged; this class gives them no meaning of
     * its own.
     */
    Coordinate addDurationWithFlags(Coordinate calStart, CellAnchor dur, boolean firstFlag, boolean secondFlag) {
        return calculator.solveFlagged(calStart.copy(), dur.copy(), firstFlag, secondFlag);
    }

    /**
     * Walks the day's sorted ranges and adds up their lengths, stopping early according to how the
     * time of day of day relates to each range.
     */
    CellAnchor getWorkingHoursInDay(Coordinate day) {
        CellAnchor totalWorkTime = new CellAnchor();
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(day.copy()).snapshot());
        workingIntervals.sort(new DateEntryComparator());
        for (int i = 0; i < workingIntervals.size(); i++) {
            TimeRange interval = (TimeRange) workingIntervals.get(i);
            // contains 24 hour working
            if (CellAnchor.isGreaterOrEqual(interval.getDuration(), CellAnchor.ofHours(24.0))) {
                return CellAnchor.min(day.toAnchor(), interval.getStartTime().toAnchor());
            }
            // When the time of day is before the first range starts, no work has happened yet and
            // zero is returned.
            if (i == 0) {
                if (CellAnchor.isBefore(day.toAnchor(), interval.getStartTime().toAnchor())) {
                    return totalWorkTime;
                }
            }
            // A range ending at or before the time of day and starting before it returns the total
            // so far plus the smaller of the time of day and the range start.
            if (CellAnchor.isNotAfter(interval.getEndTime().toAnchor(), day.toAnchor()) && CellAnchor.isBefore(interval.getStartTime().toAnchor(), day.toAnchor())) {
                return CellAnchor.add(CellAnchor.min(day.toAnchor(), interval.getStartTime().toAnchor()), totalWorkTime);
            }
            // Otherwise the range's full length is added to the running total.
            CellAnchor.add(totalWorkTime, interval.getDuration()).assignFrom(totalWorkTime);
        }
        return totalWorkTime;
    }

    /**
     * Passes the ContentNode to the solver's solveReverse along with the start and the duration.
     */
    Coordinate addDurationFrom(ContentNode predGantt, Coordinate calStart, CellAnchor dur) {
        return calculator.solveReverse(predGantt, calStart.copy(), dur.copy());
    }

    /**
     * Unwraps the offset and forwards it to subtractDurationFrom, not to addDurationFrom.
     */
    Coordinate addOffsetFrom(ContentNode predGantt, Coordinate calFrom, IsoDuration offset) {
        return subtractDurationFrom(predGantt, calFrom.copy(), offset.getAmount().copy());
    }

    /**
     * Delegates to solveWithLimit with the node, the finish and the duration.
     */
    Coordinate subtractDurationFrom(ContentNode predGantt, Coordinate calFinish, CellAnchor dur) {
        return calculator.solveWithLimit(predGantt, calFinish.copy(), dur.copy());
    }

    /**
     * Compares each weekday entry's total against fixed hour counts and returns false on a match;
     * derived calendars return their parent's result.
     */
    boolean isStandardWeek() {
        if (isBaseCalendar() == false) {
            return baseCalendar.isStandardWeek();
        }
        if (getWorkingDays() == null) {
            return false;
        }
        for (WorkingDay w : getWorkingDays()) {
            // Type 2 with exactly 1 hour, or type 7 with exactly 7 hours, ends the check with
            // false.
            if (w.getDayType() == 2) {
                if (CellAnchor.isEqual(w.buildTimeSpan(), new CellAnchor(1, 0, 0))) {
                    return false;
                }
            }
            if (w.getDayType() == 7) {
                if (CellAnchor.isEqual(w.buildTimeSpan(), new CellAnchor(7, 0, 0))) {
                    return false;
                }
            }
            if (w.getDayType() > 2 && w.getDayType() < 1) {
                if (CellAnchor.isEqual(w.buildTimeSpan(), new CellAnchor(8, 0, 0))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sums the working time day by day from start up to finish, using the given
     * calendar or this one when it is null.
     */
    CellAnchor getWorkingDurationBetween(Coordinate start, Coordinate finish, WorkCalendar calendar) {
        Coordinate tmp = start.copy();
        CellAnchor duration = new CellAnchor();
        // A null calendar means this calendar supplies the working time.
        if (calendar == null) {
            calendar = this;
        }
        // When tmp and finish compare equal through asCoordinate, only the part up to finish is
        // integrated; otherwise a full one-day slice starting at tmp is added.
        while (Coordinate.isBefore(tmp, finish)) {
            if (Coordinate.isEqual(tmp.asCoordinate(), finish.asCoordinate())) {
                CellAnchor.add(duration, calculator.integrateCrossings(tmp.copy(), finish.copy(), calendar)).assignFrom(duration);
            } else {
                CellAnchor curDuration = calculator.integrateCrossings(tmp.copy(), tmp.addDays(1.0).copy(), calendar);
                CellAnchor.add(duration, curDuration).assignFrom(duration);
            }
            tmp = tmp.asCoordinate().addDays(1.0).copy();
        }
        return duration;
    }

    /**
     * Returns an Interval covering one day from calFrom, whose span adds up the lengths of the
     * distinct ranges found on calFrom and the day after.
     */
    Interval getWorkingSpan(Coordinate calFrom) {
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>();
        Coordinate tmp = calFrom.copy();
        ObjectList<TimeRange> tmpAdd = new ObjectList<TimeRange>();
        // The loop always makes two passes, for calFrom and the next day, yet every range found is
        // re-dated to calFrom's own date.
        while (Coordinate.isBeforeOrEqual(tmp, calFrom.addDays(1.0))) {
            ObjectList<TimeRange> tmpCol;
            tmpCol = new ObjectList<TimeRange>(getIntervals(tmp.copy()).snapshot());
            for (TimeRange interval : tmpCol) {
                TimeRange intervalDate = new TimeRange();
                // diff is the number of calendar days between the range's end date and its start
                // date, so a range stored across two dates keeps its extra day after re-dating.
                CellAnchor diff = Coordinate.durationBetween(new Coordinate(interval.getEndTime().getYear(), interval.getEndTime().getMonth(), interval.getEndTime().getDay()), new Coordinate(interval.getStartTime().getYear(), interval.getStartTime().getMonth(), interval.getStartTime().getDay())).copy();
                intervalDate.copyStartTimeTo(new Coordinate(calFrom.getYear(), calFrom.getMonth(), calFrom.getDay(), interval.getStartTime().getHours(), interval.getStartTime().getMinutes(), interval.getStartTime().getSeconds()));
                intervalDate.copyEndTimeTo(new Coordinate(calFrom.getYear(), calFrom.getMonth(), calFrom.getDay(), interval.getEndTime().getHours(), interval.getEndTime().getMinutes(), interval.getEndTime().getSeconds()));
                // Adds diff as a fraction of a day to the re-dated end; a 22:00–06:00 range stored
                // across two dates ends at 06:00 on the following day.
                intervalDate.copyEndTimeTo(intervalDate.getEndTime().addDays(diff.toDayFraction()).copy());
                // tmpAdd holds the ranges already taken, so a range produced on both passes counts
                // once when contains reports it as present.
                if (tmpAdd.contains(intervalDate) == false) {
                    workingIntervals.add(intervalDate);
                    tmpAdd.add(intervalDate);
                }
            }
            tmp = tmp.addDays(1).copy();
        }
        Interval si = new Interval(calFrom.copy(), calFrom.addDays(1.0).copy());
        for (TimeRange interval : workingIntervals) {
            // Each range contributes its end minus its start.
            si.copySpanTo(si.getSpan().add(Coordinate.durationBetween(interval.getEndTime(), interval.getStartTime()).copy()).copy());
        }
        return si;
    }

    /**
     * Round Coordinate up to next start of working time
     * 
     * @param time
     * @return Round time up
     */
    Coordinate roundUpToWorkingStart(Coordinate time) {
        // Sorted ranges of the time's day; their times of day are compared with hhMmSs below.
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        workingIntervals.sort(new DateEntryComparator());

        CellAnchor hhMmSs = time.toAnchor().copy();

        for (TimeRange interval : workingIntervals) {
            // In a continuous week the time is returned unchanged; this check runs only when the
            // day has at least one range.
            if (isContinuousWeek()) {
                return time;
            }
            // When the time of day is past both the range start and the range end, the time is
            // returned unchanged.
            if (CellAnchor.isBefore(interval.getStartTime().toAnchor(), hhMmSs) && CellAnchor.isAfter(hhMmSs, interval.getEndTime().toAnchor())) {
                return time;
            }
            // When the time of day is past the range start, the result is the same date set to
            // that range's start time.
            if (CellAnchor.isAfter(hhMmSs, interval.getStartTime().toAnchor())) {
                return time.asCoordinate().withOffset(interval.getStartTime().toAnchor().toTicks());
            }
        }
        // With no ranges, or none that matched, the search moves on to the first range start on a
        // later day.
        return findNextWorkStart(time.copy());
    }

    /**
     * Moves forward day by day until the given calendar has working time, then
     * rounds up to the start of working time in that calendar. Without a calendar
     * the time is rounded up in this one.
     * 
     * @param time
     * @param calendar
     * @return Round datetime up
     */
    Coordinate addWorkingTime(Coordinate time, WorkCalendar calendar) {
        // Without a calendar this is just roundUpToWorkingStart on this calendar.
        if (calendar == null) {
            return roundUpToWorkingStart(time.copy());
        }
        Coordinate tmp = time.copy();
        // check day
        CellAnchor delta = calculator.integrateCrossings(tmp.copy(), tmp.addDays(1.0).asCoordinate().copy(), calendar).copy();
        // Moves forward a day at a time while delta is below ZERO; the final rounding is done by
        // the given calendar, not this one.
        while (CellAnchor.isBefore(delta, CellAnchor.ZERO)) {
            tmp = tmp.addDays(1.0).asCoordinate().copy();
            delta = calculator.integrateCrossings(tmp.copy(), tmp.addDays(1.0).asCoordinate().copy(), calendar).copy();
        }
        return calendar.roundUpToWorkingStart(tmp.copy());
    }

    Coordinate findLastWorkingEnd(Coordinate time) {
        // As in findPreviousWorkStart, a MAX_VALUE input raises SolverException.
        if (Coordinate.isEqual(time, Coordinate.MAX_VALUE)) {
            throw new SolverException(XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}));
        }
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        workingIntervals.sort(new DateEntryComparator());
        // Duplicates are removed after sorting, so each neighbouring pair below is two distinct
        // ranges.
        workingIntervals.removeDuplicates();
        // Only the time of day is kept, on a default Coordinate, so the comparisons ignore the
        // date.
        Coordinate tmp = new Coordinate().addHours(time.getHours()).addMinutes(time.getMinutes()).addSeconds(time.getSeconds()).copy();
        // Stops one short of the end because each step reads a range and the one after it.
        for (int i = 0; i < workingIntervals.size() - 1; i++) {
            TimeRange c0 = (TimeRange) workingIntervals.get(i);
            TimeRange c1 = (TimeRange) workingIntervals.get(i + 1);
            Coordinate dt = new Coordinate().addHours(c0.getEndTime().getHours()).addMinutes(c0.getEndTime().getMinutes()).addSeconds(c0.getEndTime().getSeconds()).copy();
            Coordinate dt0 = new Coordinate().addHours(c0.getStartTime().getHours()).addMinutes(c0.getStartTime().getMinutes()).addSeconds(c0.getStartTime().getSeconds()).copy();
            // If the time lies in c0, from its start inclusive to its end exclusive, the result is
            // that date at c1's end; ranges 08:00–12:00 and 13:00–17:00 with time 10:00 give
            // 17:00.
            if (Coordinate.isAfter(dt, tmp) && Coordinate.isBeforeOrEqual(dt0, tmp)) {
                tmp = new Coordinate(time.getYear(), time.getMonth(), time.getDay(), c1.getEndTime().getHours(), c1.getEndTime().getMinutes(), c1.getEndTime().getSeconds());
                return tmp;
            }
        }
        // Any other time, including one inside the last range, falls back to the backward day
        // search.
        return findPreviousWorkStart(time.copy());
    }

    /**
     * Returns true only when no weekday entry in this calendar or its parent chain has ranges; a
     * null collection defers to the parent.
     */
    boolean isAllWorkingDays() {
        if (workingDays == null) {
            if (!isBaseCalendar()) {
                return getBaseCalendar().isAllWorkingDays();
            }
            return true;
        }
        for (WorkingDay wD : workingDays) {
            // A single entry with ranges is enough to return false.
            if (wD.getRanges().getCount() > 0) {
                return false;
            }
        }
        if (!isBaseCalendar()) {
            return getBaseCalendar().isAllWorkingDays();
        }
        return true;
    }

    /**
     * True when the time's hours and minutes match the end of the day's first sorted range, unless
     * that range lasts exactly 24 hours.
     */
    boolean isStartBoundary(Coordinate time) {
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        if (workingIntervals.size() > 0) {
            workingIntervals.sort(new DateEntryComparator());
            workingIntervals.removeDuplicates();
            TimeRange firstInterval = (TimeRange) workingIntervals.get(0);
            // Seconds are not compared, so 12:00:30 matches a range ending at 12:00.
            if (firstInterval.getEndTime().getHours() == time.getHours() && firstInterval.getEndTime().getMinutes() == time.getMinutes()) {
                if (Coordinate.durationBetween(firstInterval.getEndTime(), firstInterval.getStartTime()).toHours() != 24.0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the time with the start of the first range; sortRanges is called on the view from
     * getIntervals itself rather than on a snapshot.
     */
    boolean isFinishBoundary(Coordinate time) {
        WorkingDayCollectionView workingIntervals = getIntervals(time.copy());
        if (workingIntervals.getCount() > 0) {
            workingIntervals.sortRanges(new DateEntryComparator());
            TimeRange firstInterval = workingIntervals.getRange(0);
            if (firstInterval.getStartTime().getHours() == time.getHours() && firstInterval.getStartTime().getMinutes() == time.getMinutes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the time lies outside the day's ranges or in a gap between them, and false
     * inside a range.
     */
    boolean isNextWorkingTime(Coordinate time) {
        // In a continuous week the result is simply whether the moment is working.
        if (isContinuousWeek() == true) {
            return isWorkingTime(time.copy());
        }
        // A non-working moment always gives true.
        if (isWorkingTime(time.copy()) == false) {
            return true;
        }
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        // single 0-24h
        if (workingIntervals.size() == 1) {
            if (workingIntervals.get(0).spansDay()) {
                return false;
            }
        }
        if (workingIntervals.size() > 0) {
            workingIntervals.sort(new DateEntryComparator());
            TimeRange firstInterval = (TimeRange) workingIntervals.get(0);
            TimeRange lastInterval = (TimeRange) workingIntervals.get(workingIntervals.size() - 1);
            // days is the calendar-day distance from the first start to the last end, so a last
            // range ending after midnight moves dtEnd onto the next day.
            double days = Coordinate.durationBetween(lastInterval.getEndTime().asCoordinate(), firstInterval.getStartTime().asCoordinate()).toDays();
            Coordinate dtStart = new Coordinate().addHours(firstInterval.getStartTime().getHours()).addMinutes(firstInterval.getStartTime().getMinutes()).addSeconds(firstInterval.getStartTime().getSeconds()).copy();
            Coordinate dtEnd = new Coordinate().addDays(days).addHours(lastInterval.getEndTime().getHours()).addMinutes(lastInterval.getEndTime().getMinutes()).addSeconds(lastInterval.getEndTime().getSeconds()).copy();
            // All three coordinates carry only a time of day on a default Coordinate, so only
            // times are compared.
            Coordinate rnd = new Coordinate().addHours(time.getHours()).addMinutes(time.getMinutes()).addSeconds(time.getSeconds()).copy();
            // A time before the first start, or at or after the last end, counts as outside work.
            if (Coordinate.isAfter(dtStart, rnd) || Coordinate.isBeforeOrEqual(dtEnd, rnd)) {
                return true;
            }
            for (int i = 0; i < workingIntervals.size() - 1; i++) {
                TimeRange c0 = (TimeRange) workingIntervals.get(i);
                TimeRange c1 = (TimeRange) workingIntervals.get(i + 1);
                Coordinate dt = new Coordinate().addHours(c0.getEndTime().getHours()).addMinutes(c0.getEndTime().getMinutes()).addSeconds(c0.getEndTime().getSeconds()).copy();
                Coordinate dt0 = new Coordinate().addHours(c1.getStartTime().getHours()).addMinutes(c1.getStartTime().getMinutes()).addSeconds(c1.getStartTime().getSeconds()).copy();
                // A time from one range's end up to the next range's start lies in a gap; ranges
                // 08:00–12:00 and 13:00–17:00 give true for 12:30.
                if (Coordinate.isBeforeOrEqual(dt, rnd) && Coordinate.isAfter(dt0, rnd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any range of the day starts at the time's hour and minute; seconds are ignored.
     */
    boolean isStartOfBoundaryCheck(Coordinate time) {
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        if (workingIntervals.size() > 0) {
            workingIntervals.sort(new DateEntryComparator());
            for (TimeRange firstInterval : workingIntervals) {
                if ((firstInterval.getStartTime().getHours() == time.getHours()) && (firstInterval.getStartTime().getMinutes() == time.getMinutes())) {
                    return true;
                }
            }
        }
        // not found
        return false;
    }

    /**
     * When the day has ranges, the result is the next date at the start of this day's earliest
     * range; the next day's own ranges are not consulted.
     */
    Coordinate getNextWorkingStart(Coordinate time) {
        ObjectList<TimeRange> workingIntervals = new ObjectList<TimeRange>(getIntervals(time.copy()).snapshot());
        workingIntervals.sort(new DateEntryComparator());
        if (workingIntervals.size() > 0) {
            TimeRange firstInterval = (TimeRange) workingIntervals.get(0);
            return new Coordinate(time.addDays(1.0).getYear(), time.addDays(1.0).getMonth(), time.addDays(1.0).getDay(), firstInterval.getStartTime().getHours(), firstInterval.getStartTime().getMinutes(), firstInterval.getStartTime().getSeconds());
        } else {
            // Without ranges on this day, the next day is rounded up if it is working and
            // otherwise returned as it is.
            Coordinate ts = time.addDays(1.0).copy();
            if (isWorkingTime(ts.copy())) {
                return roundUpToWorkingStart(ts.asCoordinate().copy());
            }
            return time.addDays(1.0);
        }
    }

    /**
     * Unwraps the offset and forwards it with the given calendar to addDurationInCalendar.
     */
    Coordinate addOffsetInCalendar(Coordinate calStart, IsoDuration offset, WorkCalendar calendar) {
        return addDurationInCalendar(calStart.copy(), offset.getAmount().copy(), calendar);
    }

    /**
     * Delegates to the solver's solveReverseWithModel with the given calendar.
     */
    Coordinate addDurationInCalendar(Coordinate calStart, CellAnchor dur, WorkCalendar calendar) {
        return calculator.solveReverseWithModel(calStart.copy(), dur.copy(), calendar);
    }

    /**
     * Unwraps the offset and forwards it with the given calendar to subtractDurationInCalendar.
     */
    Coordinate subtractOffsetInCalendar(Coordinate calFinish, IsoDuration offset, WorkCalendar calendar) {
        return subtractDurationInCalendar(calFinish.copy(), offset.getAmount().copy(), calendar);
    }

    /**
     * Delegates to the solver's solveWithModel with the given calendar.
     */
    Coordinate subtractDurationInCalendar(Coordinate calFinish, CellAnchor dur, WorkCalendar calendar) {
        return calculator.solveWithModel(calFinish.copy(), dur.copy(), calendar);
    }

    /**
     * Working intervals of the day from the given time on; an interval already
     * running at that time is cut to start there.
     */
    WorkingDayCollectionView getIntervalsFrom(Coordinate time) {
        // A non-working moment gives an empty result without reading any ranges.
        WorkingDayCollectionView source = isWorkingTime(time.copy()) ? getIntervals(time.copy()) : new WorkingDayCollectionView();
        WorkingDayCollectionView result = new WorkingDayCollectionView();
        for (TimeRange interval : source) {
            // Ranges that ended before the time are dropped unless spansDay marks them as covering
            // the whole day.
            if (CellAnchor.isBefore(interval.getEndTime().toAnchor(), time.toAnchor()) && !interval.spansDay()) {
                continue;
            }
            // A range starting after the time gets a new start, made from the range start plus the
            // time's anchor, and keeps its end; ranges already under way are added as they are.
            if (CellAnchor.isAfter(interval.getStartTime().toAnchor(), time.toAnchor())) {
                TimeRange trimmed = new TimeRange();
                trimmed.copyStartTimeTo(interval.getStartTime().asCoordinate().add(time.toAnchor().copy()).copy());
                trimmed.copyEndTimeTo(interval.getEndTime().copy());
                result.addRange(trimmed);
                continue;
            }
            result.addRange(interval);
        }
        return result;
    }

    /**
     * Looks only at this calendar's own weekday entries, not the parent chain; an empty collection
     * gives true.
     */
    boolean areAllDaysWorking() {
        for (WorkingDay wD : workingDays) {
            if (!wD.getDayWorking()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each call starts a fresh, empty table and drops earlier entries.
     */
    void enableCache() {
        lookupCache = new HashLookupTable<Integer, Recurrence2>();
    }

    /**
     * With the table gone, findExceptionAt searches the exceptions on every call.
     */
    void disableCache() {
        lookupCache = null;
    }

    /**
     * Exceptions from the parent chain take priority over this calendar's own; the cache key is
     * the coordinate's hash code, so coordinates with equal hash codes share an entry.
     */
    private Recurrence2 findExceptionAt(Coordinate cal) {
        Recurrence2 exception = null;
        int hashCode = cal.hashCode();
        // Search base
        if (baseCalendar != null) {
            // Through this recursion, the exceptions of the root calendar are checked first.
            exception = baseCalendar.findExceptionAt(cal.copy());
        }
        if (exception == null && exceptions.getCount() > 0) {
            // check cache
            if (lookupCache != null && lookupCache.containsKey(hashCode)) {
                // A cache hit returns the stored value, which can be null for a date already known
                // to match nothing.
                return lookupCache.get(hashCode);
            } else {
                // fast for outside values
                if (Coordinate.isBefore(cal, exceptions.get(0).getStartDate())) {
                    return null;
                } else if (Coordinate.isAfter(cal, exceptions.get(exceptions.getCount() - 1).getEndDate())) {
                    return null;
                }
                // The first exception whose matchesDate accepts the coordinate is chosen.
                for (Recurrence2 e : exceptions) {
                    if (e.matchesDate(cal.copy())) {
                        exception = e;
                        break;
                    }
                }
            }
        }
        // Stores the result, null included, only when caching is on and the key is new; a match
        // found in the parent chain is cached here as well.
        if (lookupCache != null && lookupCache.containsKey(hashCode) == false) {
            lookupCache.put(hashCode, exception);
        }
        return exception;
    }

    /**
     * Finds the entry whose day type equals castToDayType of the weekday; a derived calendar with
     * no matching entry asks its parent.
     */
    private WorkingDay getWorkingDayAt(Coordinate cal) {
        // A base calendar with no entries has nothing to look up.
        if (workingDays.getCount() == 0 && isBaseCalendar()) {
            return null;
        }
        for (WorkingDay wD : workingDays) {
            // If several entries share a type, the first one found is returned.
            if (wD.getDayType() == WorkingDay.castToDayType(cal.getDayOfWeek())) {
                return wD;
            }
        }
        if (isBaseCalendar() == false) {
            return getBaseCalendar().getWorkingDayAt(cal.copy());
        }
        return null;
    }

}
