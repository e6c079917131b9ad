/*
 * Answers working-time questions for a project calendar: which periods of a day are working, where
 * a date lands when working time is added or subtracted, and how much work lies between two
 * points. Per-day questions go through cachedWorkingTimes, which resolves a day in a fixed order:
 * a calendar exception, then a work week, then the calendar's own week days, then the base
 * calendar chain, and finally an empty collection. Adding and subtracting durations is handed to a
 * TimeShifter bound to this calendar. setCacheEnabled turns a per-date cache on and off with a
 * nesting counter. Many methods recurse into the base calendar, so a derived calendar inherits
 * whatever it does not define itself.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.api.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.MathHelper;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.ObjectHelper;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.StringFormatter;
import com.belvovio.comparison.internal.core.api.tasks.private_.Exceptions.TimeSpan;
import com.belvovio.comparison.internal.core.api.tasks.private_.runtime.IteratorUtils;

import java.util.Iterator;

/**
 * Represents a calendar. A calendar has a set of week days, work weeks and calendar exceptions
 * which are used for the working time calculations of the project.
 */
public class Calendar
{
    /**
     * Parent in the inheritance chain; null marks this calendar as a base calendar, and lookups
     * that find nothing locally continue here.
     */
    private Calendar baseCalendar;
    private final TimeShifter timeShifter;
    private String name;
    private Project project;
    private int uid;
    private int resourceUid;
    private Resource resource;
    private WeekDayCollection weekDays;
    /**
     * Exceptions owned by this calendar; findExceptionOn checks them before any week day is
     * consulted.
     */
    private final ExceptionRegistry exceptions;
    /**
     * Per-date cache of resolved working times; it is non-null only while cacheDepth is above
     * zero.
     */
    private WorkingTimeCache workingTimeCache;
    /**
     * Number of setCacheEnabled(true) calls not yet matched by a setCacheEnabled(false) call.
     */
    private int cacheDepth;
    private WorkWeekCollection workWeeks;
    private String guid;
    private GuidGenerator context = new GuidGenerator();
    /**
     * Stored answer of isAllDaysWorking; null means it has not been computed on this calendar yet.
     */
    private Boolean allDaysWorking;
    private NullableBool dayTypeFlag = new NullableBool(false, false);
    /**
     * Dates for which findExceptionOn reports no exception at all, from neither this calendar nor
     * its bases.
     */
    private ExceptionDateSet exceptionDates = new ExceptionDateSet();

    /**
     * The collections are created before the guid is set, and each receives this calendar as
     * owner. resourceUid starts at -1 until setResource supplies the resource's UID. Because
     * resource is still null here, setGuid only stores the value.
     */
    Calendar()
    {
        setWeekDays(new WeekDayCollection(this));
        this.exceptions = new ExceptionRegistry(this);
        this.timeShifter = new TimeShifter(this);
        setWorkWeeks(new WorkWeekCollection(this));
        this.setGuid(GuidFormatter.format(GuidGenerator.newGuid().copy()));
        this.setContext(GuidGenerator.newGuid().copy());
        this.setResourceUid(-1);
    }

    /**
     * Resolves the working times of one day. An exception wins outright: a working exception gives
     * its own times and a non-working one gives an empty collection, whatever the week days say.
     * Otherwise the resolved week day's times are used. After that the base calendar's cached
     * result is used, and a base calendar with nothing defined yields an empty collection.
     */
    private WorkingTimeCollection workingTimesOn(DateTimeValue dateTime)
    {
        CalendarException e = findExceptionOn(dateTime.copy());
        if (e != null)
        {
            return (e.getDayWorking()) ? e.getWorkingTimes() : new WorkingTimeCollection();
        }

        WeekDay day = findWeekDayOn(dateTime.copy());
        if (day != null)
        {
            return day.getWorkingTimes();
        }

        return (!isBaseCalendar())
            ? getBaseCalendar().cachedWorkingTimes(dateTime.copy())
            : new WorkingTimeCollection();
    }

    /**
     * A date listed in exceptionDates stops the search here, so a base calendar's exception for
     * that date is hidden as well. Otherwise the local registry is tried through a one-element out
     * array, then the base chain.
     */
    private CalendarException findExceptionOn(DateTimeValue dateTime)
    {
        if (exceptionDates.contains(dateTime.copy()))
        {
            return null;
        }

        CalendarException[] es = new CalendarException[] { null };
        boolean found = exceptions.tryGet(dateTime.copy(), es);
        CalendarException e = es[0];
        if (found)
        {
            return e;
        }

        return (getBaseCalendar() != null) ? getBaseCalendar().findExceptionOn(dateTime.copy()) : null;
    }

    /**
     * Work weeks are scanned in index order, and the first whose range contains the date decides.
     * The date is truncated to midnight and must be at or after the week's start and at or before
     * the week's end date. A matching week that lacks the day type yields null, which lets
     * findWeekDayOn fall back to the regular week days.
     */
    private WeekDay findWorkWeekDay(DateTimeValue dateTime)
    {
        if (getWorkWeeks() != null)
        {
            if (getWorkWeeks().size() > 0)
            {
                DateTimeValue date = dateTime.getDate().copy();

                for (int i = 0; i < getWorkWeeks().size(); i++)
                {
                    WorkWeek week = getWorkWeeks().getWeekAt(i);
                    if (DateTimeValue.lessOrEqual(date, week.getEndDate().getDate()) && (DateTimeValue.greaterOrEqual(date, week.getStartDate())))
                    {
                        return week.getWeekDays().getByDayType(WeekDay.castToDayType(dateTime.getDayOfWeek()));
                    }
                }
            }
        }

        return null;
    }

    /**
     * Work weeks take priority over the regular week days. The base chain is consulted only when
     * neither defines the day type.
     */
    private WeekDay findWeekDayOn(DateTimeValue dateTime)
    {
        WeekDay d = findWorkWeekDay(dateTime.copy());
        if (d != null)
        {
            return d;
        }

        // A base calendar with no week days has nowhere else to look, so it returns null early.
        if (getWeekDays().size() == 0 && isBaseCalendar())
        {
            return null;
        }

        int dayType = WeekDay.castToDayType(dateTime.getDayOfWeek());
        WeekDay day = getWeekDays().getByDayType(dayType);

        if (day != null)
        {
            return day;
        }

        return (!isBaseCalendar()) ? getBaseCalendar().findWeekDayOn(dateTime.copy()) : null;
    }

    /**
     * Same lookup as findWeekDayOn, but by day type alone, without work weeks or dates; the
     * working and non-working day counts use it.
     */
    private WeekDay findWeekDayOfType(int dayType)
    {
        if (getWeekDays().size() == 0 && isBaseCalendar())
        {
            return null;
        }

        WeekDay day = getWeekDays().getByDayType(dayType);

        if (day != null)
        {
            return day;
        }

        return (!isBaseCalendar()) ? getBaseCalendar().findWeekDayOfType(dayType) : null;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality, like hashCode, uses only the uid, so two distinct instances with equal uids
        // compare equal.
        final Calendar calendar = IteratorUtils.castOrNull(obj, Calendar.class);

        if (calendar == null)
        {
            return false;
        }

        return getUid() == calendar.getUid();
    }

    /**
     * Gets the base calendar, if any.
     *
     * @return The base calendar.
     */
    public final Calendar getBaseCalendar()
    {
        return baseCalendar;
    }

    public final void setBaseCalendar(Calendar value)
    {
        // An equal uid also matches the calendar itself, and a calendar that is its own base would
        // send the recursive base-chain lookups round forever.
        if (value != null && value.getUid() == getUid())
        {
            throw new ArgumentException(StringFormatter.format(
                StringDecoder.decode(new byte[]{}),
                new Object[]{Integer.valueOf(value.getUid()), Integer.valueOf(getUid())}));
        }

        baseCalendar = value;
    }

    /**
     * Returns how much working time of the day lies before the time of day of dateTime, walking
     * the sorted periods and adding each whole period that ends earlier. With periods 8:00–12:00
     * and 13:00–17:00 and a time of 14:00, the first period adds 4h and the second returns 1h + 4h
     * = 5h. At 7:00 the first check returns zero.
     */
    final TimeSpan workingDurationOn(DateTimeValue dateTime)
    {
        TimeSpan total = TimeSpan.ZERO.copy();

        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        collection.sort();
        for (int i = 0; i < collection.size(); i++)
        {
            WorkingTime time = collection.getAt(i);

            // A full-day working time counts simply as the time elapsed since its start.
            if (TimeSpan.areEqual(time.getDuration(), DurationConstants.FULL_DAY))
            {
                return TimeSpan.subtract(dateTime.getTimeOfDay(), time.getStartTime().getTimeOfDay());
            }

            if (i == 0 && TimeSpan.lessOrEqual(dateTime.getTimeOfDay(), time.getStartTime().getTimeOfDay()))
            {
                return total;
            }

            // The end is measured as its offset from MIN_VALUE rather than as its time of day, so
            // a period ending after midnight still compares as later than the time of day.
            if (TimeSpan.greaterOrEqual(DateTimeValue.subtract(time.getEndTime(), DateTimeValue.MIN_VALUE).copy(), dateTime.getTimeOfDay())
                && TimeSpan.lessOrEqual(time.getStartTime().getTimeOfDay(), dateTime.getTimeOfDay()))
            {
                return TimeSpan.add(TimeSpan.subtract(dateTime.getTimeOfDay(), time.getStartTime().getTimeOfDay()), total);
            }

            TimeSpan.add(total, time.getDuration()).copyTo(total);
        }

        return total;
    }

    /**
     * Gets the collection of exceptions added to the calendar.
     *
     * @return The exceptions.
     */
    public final CalendarExceptionCollection getExceptions()
    {
        return exceptions;
    }

    final DateTimeValue addDurationWithFlags(
        DateTimeValue dateTime,
        TimeSpan duration,
        boolean calculateCompletion,
        boolean skipElapsedTime)
    {
        // long spans are calculated with the working time cache switched on
        boolean forcingCache = duration.getHours() >= 72;
        // The enable here and the disable below are paired through the cacheDepth counter, so a
        // cache already opened by an outer caller stays active after this call releases its own
        // level.
        if (forcingCache)
        {
            setCacheEnabled(true);
        }

        DateTimeValue result = this.timeShifter.add(
                dateTime.copy(),
                duration.copy(),
                calculateCompletion,
                skipElapsedTime).copy();

        if (forcingCache)
        {
            setCacheEnabled(false);
        }

        return result;
    }

    /**
     * Delegates to the TimeShifter overload that also takes the project calendar.
     */
    final DateTimeValue addTimeSpanIn(DateTimeValue dateTime, TimeSpan duration, Calendar projectCalendar)
    {
        return this.timeShifter.add(dateTime.copy(), duration.copy(), projectCalendar);
    }

    /**
     * Adds the duration to the specified date-time value.
     *
     * @param dateTime The start coordinate.
     * @param duration The duration to add.
     * @return A date-time value.
     */
    DateTimeValue addDuration(DateTimeValue dateTime, Duration duration)
    {
        return addTimeSpan(dateTime.copy(), duration.getTimeSpan().copy());
    }

    /**
     * Adds the time span specified to a time point specified.
     *
     * @param dateTime The start coordinate.
     * @param timeSpan The time span to add.
     * @return A date-time value.
     */
    DateTimeValue addTimeSpan(DateTimeValue dateTime, TimeSpan timeSpan)
    {
        return this.timeShifter.add(dateTime.copy(), timeSpan.copy());
    }

    /**
     * The task overloads pass the task through to the TimeShifter; a Duration is passed as a clone
     * and a TimeSpan as a copy.
     */
    final DateTimeValue addDurationTask(Task task, DateTimeValue dateTime, Duration duration)
    {
        return this.timeShifter.add(task, dateTime.copy(), duration.Clone());
    }

    final DateTimeValue addTimeSpanTask(Task task, DateTimeValue dateTime, TimeSpan duration)
    {
        return this.timeShifter.add(task, dateTime.copy(), duration.copy());
    }

    /**
     * When a resource is attached, the guid is also written into the resource's GUID field.
     */
    final void setGuid(String guid)
    {
        this.guid = guid;

        if (resource != null)
        {
            resource.set(Rsc.GUID.Clone(), guid);
        }
    }

    /**
     * Resolution order: a stored answer, then the base calendar's answer for a derived calendar,
     * then a count over the base calendar's own week days. Days of type 0 are skipped, and the
     * scan stops at the first day whose working duration is not 24 hours. The result is true only
     * when exactly seven days were counted, and it is stored in allDaysWorking for later calls.
     */
    final boolean isAllDaysWorking()
    {
        if (allDaysWorking != null)
        {
            return allDaysWorking;
        }
        else if (!isBaseCalendar())
        {
            return getBaseCalendar().isAllDaysWorking();
        }
        else
        {
            if (getWeekDays() == null)
            {
                return false;
            }

            int i = 0;

            final Iterator iterator = getWeekDays().iterator();

            try
            {
                while (iterator.hasNext())
                {
                    WeekDay day = (WeekDay) iterator.next();

                    if (day.getDayType() == 0)
                    {
                        continue;
                    }

                    // A difference below Double.MIN_VALUE passes only when the total is exactly
                    // 24.0 hours.
                    if (!(MathHelper.abs(day.getWorkingDuration().getTotalHours() - 24.0) < Double.MIN_VALUE))
                    {
                        break;
                    }

                    i++;
                }

            }
            finally
            {
                // Iterators that are CloseableIterator instances are disposed whether the loop
                // ends normally, breaks or throws; every iteration in the class uses this pattern.
                if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }

            allDaysWorking = i == 7;

            return allDaysWorking;
        }
    }

    /**
     * Gets the name of the calendar.
     *
     * @return The name of the calendar.
     */
    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    /**
     * Gets the start of the work on the day after the specified date-time value.
     *
     * @param dateTime The start coordinate.
     * @return A date-time value.
     */
    final DateTimeValue getNextWorkStart(DateTimeValue dateTime)
    {
        // The start time on the next day is taken from the first working time of the current day,
        // not of the next day. If today's first period starts at 8:00, the result is tomorrow at
        // 8:00 even when tomorrow has no working time. When today has none, the next day is
        // checked: if it has working time, the search starts from its midnight through
        // advanceToWorkingTime; otherwise the next day is returned with the original time of day.
        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        DateTimeValue nextDay = dateTime.addDays(1.0).copy();

        if (collection.getFirst() != null)
        {
            WorkingTime time = collection.getFirst();
            return new DateTimeValue(
                nextDay.getYear(),
                nextDay.getMonth(),
                nextDay.getDay(),
                time.getStartTime().getHour(),
                time.getStartTime().getMinute(),
                time.getStartTime().getSecond());
        }
        else
        {
            return (hasWorkingTime(nextDay.copy())) ? advanceToWorkingTime(nextDay.getDate().copy()) : nextDay;
        }
    }

    /**
     * Gets the start of the first working time on one of the following days.
     *
     * @param dateTime The start coordinate.
     * @return A date-time value.
     */
    DateTimeValue getNextWorkingTime(DateTimeValue dateTime)
    {
        // MIN_VALUE maps straight to MAX_VALUE.
        if (DateTimeValue.areEqual(dateTime, DateTimeValue.MIN_VALUE))
        {
            return DateTimeValue.MAX_VALUE;
        }

        DateTimeValue day = dateTime.copy();
        // Checks up to 367 following days, each at midnight, and returns that day plus the start
        // time of its first working time. The input day itself is never examined, and MAX_VALUE
        // comes back when no day works.
        for (int i = 0; i <= 366; i++)
        {
            day.addDays(1.0).getDate().copyTo(day);

            WorkingTime time = cachedWorkingTimes(day.copy()).getFirst();
            if (time != null)
            {
                return day.getDate().addTicks(time.getStartTime().getTimeOfDay().getTicks());
            }
        }

        return DateTimeValue.MAX_VALUE.copy();
    }

    /**
     * Gets the number of days off.
     *
     * @return The number of non-working days.
     */
    final int countNonWorkingDays()
    {
        int i = 0;

        // Each day type is resolved through findWeekDayOfType, so a type missing here is taken
        // from the base chain, and a type defined nowhere counts as neither working nor
        // non-working.
        int[] dayTypes = WeekDayTypes.values();

        for (int dayType : dayTypes)
        {
            WeekDay day = findWeekDayOfType(dayType);

            if (day != null && !day.getDayWorking())
            {
                i++;
            }
        }

        return i;
    }

    final void setProject(Project project)
    {
        this.project = project;
    }

    /**
     * Gets the latest work end before the specified date-time value.
     *
     * @param dateTime The start coordinate.
     * @return A date-time value.
     */
    final DateTimeValue getPreviousWorkingTime(DateTimeValue dateTime)
    {
        // MIN_VALUE is rejected with ArgumentOutOfRangeException.
        if (DateTimeValue.areEqual(dateTime, DateTimeValue.MIN_VALUE))
        {
            throw new ArgumentOutOfRangeException(
               StringDecoder.decode(new byte[]{}),
               StringDecoder.decode(new byte[]{}));
        }

        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        if (collection.size() > 1)
        {
            collection.sort();
        }

        // Times of day are rebuilt on the default DateTimeValue from hour, minute and second only,
        // so every comparison in the loop ignores fractions of a second and the original dates.
        DateTimeValue timeOfDay = new
            DateTimeValue().addHours((double) dateTime.getHour()).addMinutes((double) dateTime.getMinute()).addSeconds( dateTime.getSecond()).copy();

        // Walks from the last period down to the second. When the time falls inside period i, the
        // answer is the end of period i-1 on the same date. With 8:00–12:00 and 13:00–17:00 at
        // 14:00, the result is 12:00 that day. A time inside the first period, in a gap or outside
        // all periods falls through to the previous day's finish.
        for (int i = collection.size() - 1; i > 0; i--)
        {
            WorkingTime time = collection.getAt(i);
            WorkingTime time1 = collection.getAt(i - 1);

            DateTimeValue end = new DateTimeValue()
               .addHours((double) time.getEndTime().getHour()).addMinutes((double)  time.getEndTime().getMinute()).addSeconds( time.getEndTime().getSecond()).copy();

            DateTimeValue start = new DateTimeValue()
            .addHours((double) time.getStartTime().getHour()).addMinutes((double) time.getStartTime().getMinute()).addSeconds( time.getStartTime().getSecond()).copy();

            if (DateTimeValue.greaterThan(end, timeOfDay) && DateTimeValue.lessOrEqual(start, timeOfDay))
            {
                return new DateTimeValue(
                    dateTime.getYear(),
                    dateTime.getMonth(),
                    dateTime.getDay(),
                    time1.getEndTime().getHour(),
                    time1.getEndTime().getMinute(),
                    time1.getEndTime().getSecond());
            }
        }

        return getPreviousWorkFinish(dateTime.copy());
    }

    /**
     * Gets the end of the last working time on one of the preceding days.
     *
     * @param dateTime The start coordinate.
     * @return A date-time value.
     */
    DateTimeValue getPreviousWorkFinish(DateTimeValue dateTime)
    {
        // Only the date is compared with MIN_VALUE, so any time on the first representable day is
        // rejected.
        if (DateTimeValue.areEqual(dateTime.getDate(), DateTimeValue.MIN_VALUE))
        {
            throw new ArgumentOutOfRangeException(
               StringDecoder.decode(new byte[]{}),
               StringDecoder.decode(new byte[]{}));
        }

        DateTimeValue day = dateTime.copy();
        // Steps back one day at a time for up to 367 days and uses the last working time of the
        // first day that has any; MIN_VALUE is returned when none is found.
        for (int i = 0; i <= 366; i++)
        {
            day.addDays(-1.0).copyTo(day);

            WorkingTime time = cachedWorkingTimes(day.copy()).getLast();
            if (time != null)
            {
                // a working time ending at midnight finishes on the next day
                if (TimeSpan.areEqual(time.getEndTime().getTimeOfDay(), TimeSpan.ZERO))
                {
                    day.addDays(1.0).copyTo(day);
                }

                return day.getDate().addTicks(time.getEndTime().getTimeOfDay().getTicks());
            }
        }

        return DateTimeValue.MIN_VALUE;
    }

    final Resource getResource()
    {
        return resource;
    }

    /**
     * Attaching a resource copies its UID into resourceUid; passing null leaves the previous
     * resourceUid unchanged.
     */
    final void setResource(Resource resource)
    {
        this.resource = resource;
        if (this.resource != null)
        {
            setResourceUid(this.resource.get(Rsc.UID.Clone()).intValue());
        }
    }

    final void setResourceUid(int resourceUid)
    {
        this.resourceUid = resourceUid;
    }

    /**
     * Subtracts the working duration specified from the date-time value specified
     * using specified calendar.
     *
     * @param dateTime The start coordinate.
     * @param duration The duration to subtract.
     * @param projectCalendar The project calendar.
     * @return A date-time value.
     */
    final DateTimeValue addDurationIn(DateTimeValue dateTime, Duration duration, Calendar projectCalendar)
    {
        // Delegates to subtractTimeSpanIn, so the duration's time span is subtracted from
        // dateTime.
        return subtractTimeSpanIn(dateTime.copy(), duration.getTimeSpan().copy(), projectCalendar);
    }

    /**
     * Subtracts the working time span specified from the date-time specified using specified calendar.
     *
     * @param dateTime The start coordinate.
     * @param duration The time span to subtract.
     * @param projectCalendar The project calendar.
     * @return A date-time value.
     */
    final DateTimeValue subtractTimeSpanIn(DateTimeValue dateTime, TimeSpan duration, Calendar projectCalendar)
    {
        return timeShifter.subtract(dateTime.copy(), duration.copy(), projectCalendar);
    }

    /**
     * Subtracts the working time span specified from the date-time specified.
     *
     * @param dateTime The start coordinate.
     * @param duration The time span to subtract.
     * @return A date-time value.
     */
    final DateTimeValue subtractTimeSpan(DateTimeValue dateTime, TimeSpan duration)
    {
        // Same as subtractTimeSpanIn with a null project calendar.
        return timeShifter.subtract(dateTime.copy(), duration.copy(), null);
    }

    final DateTimeValue subtractDurationTask(Task task, DateTimeValue dateTime, Duration duration)
    {
        return timeShifter.subtract(task, dateTime.copy(), duration.Clone());
    }

    final DateTimeValue subtractTimeSpanTask(Task task, DateTimeValue dateTime, TimeSpan duration)
    {
        return timeShifter.subtract(task, dateTime.copy(), duration.copy());
    }

    /**
     * Subtracts the duration specified from the date-time value.
     *
     * @param dateTime The start coordinate.
     * @param duration The duration to subtract.
     * @return A date-time value.
     */
    DateTimeValue subtractDuration(DateTimeValue dateTime, Duration duration)
    {
        return subtractTimeSpanFrom(dateTime.copy(), duration.getTimeSpan().copy());
    }

    /**
     * Subtracts the time span specified from a time point specified.
     *
     * @param dateTime The start coordinate.
     * @param timeSpan The time span to subtract.
     * @return A date-time value.
     */
    DateTimeValue subtractTimeSpanFrom(DateTimeValue dateTime, TimeSpan timeSpan)
    {
        return timeShifter.subtract(dateTime.copy(), timeSpan.copy());
    }

    /**
     * Gets the unique identifier of the calendar.
     *
     * @return The uid.
     */
    public final int getUid()
    {
        return uid;
    }

    public final void setUid(int value)
    {
        uid = value;
    }

    /**
     * The context is stored as a copy of the argument.
     */
    final void setContext(GuidGenerator context)
    {
        this.context = context.copy();
    }

    /**
     * Gets the week days of the calendar.
     *
     * @return The week days.
     */
    public final WeekDayCollection getWeekDays()
    {
        return weekDays;
    }

    final void setWeekDays(WeekDayCollection weekDays)
    {
        this.weekDays = weekDays;
    }

    /**
     * Adds up the working time between start and end one calendar day at a time, asking the
     * TimeShifter for each slice. From Mon 15:00 to Wed 10:00 the slices are Mon 15:00 to Tue
     * 0:00, all of Tuesday, and Wed 0:00 to 10:00. A start equal to MIN_VALUE or MAX_VALUE, or an
     * end not after the start, gives zero.
     */
    final TimeSpan sumWorkingDuration(DateTimeValue start, DateTimeValue end, Calendar projectCalendar)
    {
        if (DateTimeValue.areEqual(start, DateTimeValue.MIN_VALUE) || DateTimeValue.areEqual(start, DateTimeValue.MAX_VALUE))
        {
            return TimeSpan.ZERO;
        }

        DateTimeValue cursor = start.copy();
        TimeSpan total = TimeSpan.ZERO.copy();
        while (DateTimeValue.lessThan(cursor, end))
        {
            if (DateTimeValue.areEqual(cursor.getDate(), end.getDate()))
            {
                TimeSpan.add(total, this.timeShifter.workBetween(cursor.copy(), end.copy(), projectCalendar)).copyTo(
                    total);
            }
            else
            {
                TimeSpan.add(
                        total,
                        this.timeShifter.workBetween(
                            cursor.copy(),
                            cursor.getDate().addDays(1.0).copy(),
                            projectCalendar)).copyTo(total);
            }

            // After the first slice the cursor sits at midnight, so every later slice starts at
            // the beginning of its day.
            cursor.getDate().addDays(1.0).copyTo(cursor);
        }

        return total;
    }

    /**
     * Gets the nearest working time value on or after the value specified.
     *
     * @param dateTime The start coordinate.
     * @return A date-time value.
     */
    final DateTimeValue advanceToWorkingTime(DateTimeValue dateTime)
    {
        // When every day works 24 hours, any instant is working time and no lookup is needed.
        if (isAllDaysWorking())
        {
            return dateTime;
        }

        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        if (collection.size() > 1)
        {
            collection.sort();
        }

        TimeSpan timeOfDay = dateTime.getTimeOfDay().copy();

        final Iterator iterator = collection.iterator();

        try
        {
            while (iterator.hasNext())
            {
                WorkingTime time = (WorkingTime) iterator.next();

                if (time.isFullDay())
                {
                    return dateTime;
                }

                // A period whose end lies on a later day than its start counts as covering the
                // rest of the day, so any time after its start is working time.
                int dayDiff = time.getEndTime().getDay() - time.getStartTime().getDay();
                TimeSpan endOffset = DateTimeValue.subtract(time.getEndTime(), DateTimeValue.MIN_VALUE).copy();
                // With 8:00–12:00 and 13:00–17:00 at 12:30, the first period neither contains the
                // time nor starts after it, and the second returns 13:00 the same day. At 18:00
                // the search moves on to later days.
                if (TimeSpan.lessOrEqual(time.getStartTime().getTimeOfDay(), timeOfDay)
                    && (TimeSpan.lessThan(timeOfDay, endOffset) || dayDiff > 0))
                {
                    return dateTime;
                }

                // Because the periods are sorted, the first one starting after the time of day is
                // the nearest working start.
                if (TimeSpan.lessThan(timeOfDay, time.getStartTime().getTimeOfDay()))
                {
                    return dateTime.getDate().addTicks(time.getStartTime().getTimeOfDay().getTicks());
                }
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // No working time remains today, so the search continues with getNextWorkingTime on the
        // following days.
        return getNextWorkingTime(dateTime.copy());
    }

    /**
     * Advances to the nearest working time taking into account the working times of this
     * and of the project calendar.
     *
     * @param dateTime The start coordinate.
     * @param projectCalendar The project calendar.
     * @return A date-time value.
     */
    final DateTimeValue toNextWorkingTime(DateTimeValue dateTime, Calendar projectCalendar)
    {
        // Without a distinct project calendar, only this calendar's own working times matter.
        if (projectCalendar == null || ObjectHelper.isSame(this, projectCalendar))
        {
            return advanceToWorkingTime(dateTime.copy());
        }

        DateTimeValue day = dateTime.copy();
        // Each day, starting from dateTime, is tested with workBetween against the project
        // calendar up to its next midnight. Days with zero or less are skipped, and
        // projectCalendar.advanceToWorkingTime then picks the exact instant on the first day with
        // some. The first day keeps dateTime's time of day; later days start at midnight.
        TimeSpan remaining = this.timeShifter.workBetween(
                day.copy(),
                day.addDays(1.0).getDate().copy(),
                projectCalendar).copy();

        while (TimeSpan.lessOrEqual(remaining, TimeSpan.ZERO))
        {
            day.addDays(1.0).getDate().copyTo(day);

            this.timeShifter.workBetween(
                    day.copy(),
                    day.addDays(1.0).getDate().copy(),
                    projectCalendar).copyTo(remaining);
        }

        return projectCalendar.advanceToWorkingTime(day.copy());
    }

    /**
     * Gets the work weeks of the calendar.
     *
     * @return The work weeks.
     */
    public final WorkWeekCollection getWorkWeeks()
    {
        return workWeeks;
    }

    private void setWorkWeeks(WorkWeekCollection workWeeks)
    {
        this.workWeeks = workWeeks;
    }

    /**
     * Gets the number of regular work days in the week.
     *
     * @return The number of the work days.
     */
    final int countWorkingDays()
    {
        int i = 0;

        // Mirror of countNonWorkingDays: types resolved through the base chain, and counted only
        // when the resolved day is working.
        int[] dayTypes = WeekDayTypes.values();

        for (int dayType : dayTypes)
        {
            WeekDay day = findWeekDayOfType(dayType);

            if (day != null && day.getDayWorking())
            {
                i++;
            }
        }

        return i;
    }

    /**
     * Gets the number of working days between the specified date-time values.
     *
     * @param start The start of the time span.
     * @param end The end of the time span.
     * @return The number of working days between start and end.
     */
    final int countWorkingDaysBetween(DateTimeValue start, DateTimeValue end)
    {
        // Tests one instant per day, starting at start and keeping its time of day, while that
        // instant is before end; each such day with any working time counts once. From Mon 9:00 to
        // Wed 9:00, only Monday and Tuesday are examined.
        int i = 0;
        DateTimeValue cursor = start.copy();
        while (DateTimeValue.lessThan(cursor, end))
        {
            if (hasWorkingTime(cursor.copy()))
            {
                i++;
            }

            cursor.addDays(1.0).copyTo(cursor);
        }

        return i;
    }

    /**
     * Returns the working part of the range from start to end as a WorkUnit holding a first
     * instant, a last instant and the working total.
     */
    WorkUnit getWorkUnit(DateTimeValue start, DateTimeValue end)
    {
        if (DateTimeValue.lessOrEqual(end, start))
        {
            return new WorkUnit(start.copy(), start.copy(), TimeSpan.ZERO.copy());
        }

        // When only the start is open, the empty unit is placed at end.
        if (DateTimeValue.areEqual(start, DateTimeValue.MIN_VALUE) && DateTimeValue.notEqual(end, DateTimeValue.MIN_VALUE))
        {
            return new WorkUnit(end.copy(), end.copy(), TimeSpan.ZERO.copy());
        }

        // Spans longer than ToleranceConstants.MAX_DAYS are rejected before the day-by-day walk.
        if (DateTimeValue.subtract(end, start).getDays() > ToleranceConstants.MAX_DAYS)
        {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        // Shortcut: with every day fully working and no exceptions of its own, the whole span
        // counts as work.
        if (isAllDaysWorking() && getExceptions().size() == 0)
        {
            return new WorkUnit(start.copy(), end.copy(), DateTimeValue.subtract(end, start).copy());
        }

        DateTimeValue cursor = start.getDate().copy();
        DateTimeValue limit = end.getDate().copy();

        long total = 0L;
        long minStart = Long.MAX_VALUE;
        long maxEnd = Long.MIN_VALUE;

        // Seeding minStart with start makes the unit's first instant start itself whenever start
        // is set, since every overlap begins at or after start; only maxEnd is narrowed to the
        // last working instant.
        if (DateTimeValue.notEqual(start, DateTimeValue.MIN_VALUE))
        {
            minStart = start.getTicks();
        }

        while (DateTimeValue.lessOrEqual(cursor, limit))
        {
            WorkingTimeCollection collection = cachedWorkingTimes(cursor.copy());

            for (int i = 0; i < collection.size(); i++)
            {
                WorkingTime time = collection.getAt(i);

                // Period starts and ends are added to the day's midnight as ticks and clipped to
                // start and end. For start Mon 10:00, end Mon 15:00 and periods 8:00–12:00 and
                // 13:00–17:00, the overlaps are 10:00–12:00 and 13:00–15:00. The total is 4h and
                // maxEnd is 15:00.
                long timeStart = cursor.getTicks() + time.getStartTime().getTicks();
                long timeEnd = cursor.getTicks() + time.getEndTime().getTicks();
                long from = MathHelper.max(start.getTicks(), timeStart);
                long to = MathHelper.min(end.getTicks(), timeEnd);

                if (to > from)
                {
                    total += to - from;

                    minStart = MathHelper.min(minStart, from);
                    maxEnd = MathHelper.max(maxEnd, to);
                }
            }

            cursor.addDays(1.0).copyTo(cursor);
        }

        // With no overlap at all, the unit spans the requested range with zero work.
        if (total == 0L)
        {
            return new WorkUnit(start.copy(), end.copy(), TimeSpan.ZERO.copy());
        }

        return new WorkUnit(new DateTimeValue(minStart), new DateTimeValue(maxEnd), new TimeSpan(total));
    }

    /**
     * Sums end minus start over the day's working times.
     */
    TimeSpan totalWorkingDuration(DateTimeValue day)
    {
        WorkingTimeCollection collection = cachedWorkingTimes(day.copy());
        TimeSpan total = TimeSpan.ZERO.copy();

        final Iterator iterator = collection.iterator();

        try
        {
            while (iterator.hasNext())
            {
                WorkingTime time = (WorkingTime) iterator.next();
                total.plus(DateTimeValue.subtract(time.getEndTime(), time.getStartTime()).copy())
                    .copyTo(total);
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // A non-empty day whose summed span has a zero hours component is reported as
        // DurationConstants.FULL_DAY.
        if (total.getHours() == 0 && collection.size() > 0)
        {
            DurationConstants.FULL_DAY.copyTo(total);
        }

        return total;
    }

    /**
     * Returns the day's working times that remain from the time of day of dateTime onward. With
     * 8:00–12:00 and 13:00–17:00 at 14:00, the result holds only 14:00–17:00. Full-day periods are
     * kept whole.
     */
    final WorkingTimeCollection trimWorkingTimes(DateTimeValue dateTime)
    {
        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        WorkingTimeCollection result = new WorkingTimeCollection();
        TimeSpan timeOfDay = dateTime.getTimeOfDay().copy();

        final Iterator iterator = collection.iterator();

        try
        {
            while (iterator.hasNext())
            {
                WorkingTime time = (WorkingTime) iterator.next();

                if (time.isFullDay())
                {
                    result.append(time);
                }
                else if (TimeSpan.greaterOrEqual(timeOfDay, time.getEndTime().getTimeOfDay())
                    && TimeSpan.greaterThan(time.getEndTime().getTimeOfDay(), TimeSpan.ZERO))
                {
                    // Periods that ended at or before the time of day are dropped. A period ending
                    // at midnight has a zero end time of day, so this branch never drops it.
                    continue;
                }
                else if (TimeSpan.lessThan(time.getStartTime().getTimeOfDay(), timeOfDay))
                {
                    // A period in progress is cut to start at the time of day, placed on the
                    // period's own start date.
                    result.append(
                        new WorkingTime(time.getStartTime().getDate().add(timeOfDay.copy()).copy(), time.getEndTime().copy()));
                }
                else
                {
                    result.append(time);
                }
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Lookup and storage happen only while setCacheEnabled keeps a cache active. A miss is
     * resolved through workingTimesOn and stored under the same date-time, so a later call with
     * that key is served from the cache.
     */
    WorkingTimeCollection cachedWorkingTimes(DateTimeValue dateTime)
    {
        WorkingTimeCache cache = workingTimeCache;
        WorkingTimeCollection collection;

        if (cache != null && (collection = cache.get(dateTime.copy())) != null)
        {
            return collection;
        }

        collection = workingTimesOn(dateTime.copy());

        if (cache != null)
        {
            cache.put(dateTime.copy(), collection);
        }

        return collection;
    }

    @Override
    public int hashCode()
    {
        return getUid();
    }

    /**
     * Gets a value indicating whether this instance is a base calendar.
     *
     * @return true if this instance is base; otherwise, false.
     */
    public final boolean isBaseCalendar()
    {
        return getBaseCalendar() == null;
    }

    /**
     * Calls nest: only the first enable creates a cache, and only the matching last disable drops
     * it. The cache type is chosen from canUseSimpleCache as the calendar stands when the cache is
     * created.
     */
    final void setCacheEnabled(boolean enabled)
    {
        if (enabled)
        {
            cacheDepth++;

            if (cacheDepth == 1)
            {
                this.workingTimeCache = (canUseSimpleCache()) ? new SimpleWorkingTimeCache() : new CachingWorkingTimeCache();
            }
        }
        else
        {
            cacheDepth--;

            if (cacheDepth == 0)
            {
                this.workingTimeCache = null;
            }
        }
    }

    final boolean isNonWorking(DateTimeValue dateTime)
    {
        return !hasWorkingTime(dateTime.copy());
    }

    boolean hasWorkingTime(DateTimeValue dateTime)
    {
        return cachedWorkingTimes(dateTime.copy()).size() > 0;
    }

    /**
     * Gets a value indicating whether the week days of the calendar have no working times.
     *
     * @return true if this instance has no working times; otherwise, false.
     */
    final boolean hasNoWorkingTimes()
    {
        // With no week days of its own, the answer comes entirely from the base chain, or is true
        // at the root.
        if (getWeekDays() == null)
        {
            return (!isBaseCalendar()) ? getBaseCalendar().hasNoWorkingTimes() : true;
        }

        final Iterator iterator = getWeekDays().iterator();

        try
        {
            while (iterator.hasNext())
            {
                if (((WeekDay) iterator.next()).getWorkingTimes().size() > 0)
                {
                    return false;
                }
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // Every own week day is empty, so the base chain decides.
        return (isBaseCalendar()) ? true : getBaseCalendar().hasNoWorkingTimes();
    }

    /**
     * Checks the week days of the base calendar against the standard working pattern.
     */
    final boolean isStandardWorkWeek()
    {
        // Only the root base calendar's week days are examined.
        if (!isBaseCalendar())
        {
            return getBaseCalendar().isStandardWorkWeek();
        }

        if (getWeekDays() == null)
        {
            return false;
        }

        int i = 0;

        final Iterator iterator = getWeekDays().iterator();

        try
        {
            while (iterator.hasNext())
            {
                WeekDay day = (WeekDay) iterator.next();

                // Counts days of nonzero type whose start date has a zero time of day and whose
                // total hours are positive.
                if (day.getDayType() != 0
                    && TimeSpan.areEqual(day.getStartDate().getTimeOfDay(), TimeSpan.ZERO)
                    && day.getTotalHours() > 0)
                {
                    i++;
                }
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // Six or more such days already count as standard, unless every day works 24 hours.
        if (i >= 6 && !isAllDaysWorking())
        {
            return true;
        }

        final Iterator iterator1 = getWeekDays().iterator();

        try
        {
            while (iterator1.hasNext())
            {
                WeekDay day = (WeekDay) iterator1.next();

                // Otherwise day type 2 must match DurationConstants.STANDARD_WORKDAY and day type
                // 7 must last exactly 7 hours. Day types absent from the collection are not
                // checked.
                if (day.getDayType() == 2 && TimeSpan.notEqual(day.getWorkingDuration(), DurationConstants.STANDARD_WORKDAY))
                {
                    return false;
                }

                if (day.getDayType() == 7 && TimeSpan.notEqual(day.getWorkingDuration(), new TimeSpan(7, 0, 0)))
                {
                    return false;
                }
            }

        }
        finally
        {
            if (IteratorUtils.isInstanceOf(iterator1, CloseableIterator.class))
            {
                ((CloseableIterator) iterator1).dispose();
            }
        }

        return true;
    }

    /**
     * Determines whether the time of day of the specified date-time lies outside the working times of that day.
     *
     * @param dateTime The date-time value to check.
     * @return true if the day has no working times or the time falls before, after or between them; otherwise, false.
     */
    final boolean isOutsideWorkingHours(DateTimeValue dateTime)
    {
        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        if (collection.size() == 0)
        {
            return true;
        }

        if (collection.size() == 1 && collection.getAt(0).isFullDay())
        {
            return false;
        }

        // With 8:00–12:00 and 13:00–17:00: 7:00 and 17:00 fall outside the overall span, 12:30
        // falls into the gap, and all three return true; 10:00 returns false.
        collection.sort();
        WorkingTime time = collection.getAt(0);
        WorkingTime time1 = collection.getAt(collection.size() - 1);
        // The number of days between the first start date and the last end date is added to the
        // last end, so a last period ending after midnight extends the span past 24:00.
        double days = DateTimeValue.subtract(time1.getEndTime().getDate(), time.getStartTime().getDate()).getTotalDays();
        DateTimeValue firstStart = new DateTimeValue().addHours((double) time.getStartTime().getHour()).addMinutes((double) time.getStartTime().getMinute()).addSeconds( time.getStartTime().getSecond()).copy();
        DateTimeValue lastEnd = new DateTimeValue().addDays(days).addHours((double) time1.getEndTime().getHour()).addMinutes((double) time1.getEndTime().getMinute()).addSeconds( time1.getEndTime().getSecond()).copy();
        DateTimeValue timeOfDay = new DateTimeValue().addHours((double) dateTime.getHour()).addMinutes((double) dateTime.getMinute()).addSeconds( dateTime.getSecond()).copy();

        if (DateTimeValue.greaterThan(firstStart, timeOfDay) || DateTimeValue.lessOrEqual(lastEnd, timeOfDay))
        {
            return true;
        }

        // Each gap runs from one period's end, inclusive, to the next period's start, exclusive.
        for (int i = 0; i < collection.size() - 1; i++)
        {
            WorkingTime time2 = collection.getAt(i);
            WorkingTime time3 = collection.getAt(i + 1);

            DateTimeValue gapStart = new DateTimeValue().addHours((double) time2.getEndTime().getHour()).addMinutes((double) time2.getEndTime().getMinute()).addSeconds( time2.getEndTime().getSecond()).copy();
            DateTimeValue gapEnd = new DateTimeValue().addHours((double) time3.getStartTime().getHour()).addMinutes((double) time3.getStartTime().getMinute()).addSeconds( time3.getStartTime().getSecond()).copy();

            if (DateTimeValue.lessOrEqual(gapStart, timeOfDay) && DateTimeValue.greaterThan(gapEnd, timeOfDay))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the immediate base calendar is checked, not calendars further up the chain.
     */
    private boolean canUseSimpleCache()
    {
        boolean simple = getExceptions().size() == 0 && getWorkWeeks().size() == 0;

        if (simple && getBaseCalendar() != null)
        {
            simple = getBaseCalendar().getExceptions().size() == 0 && getBaseCalendar().getWorkWeeks().size() == 0;
        }

        return simple;
    }

    /**
     * Determines whether the last working time of the day ends at the hour and minute of the
     * specified date-time, unless that working time lasts 24 hours.
     */
    final boolean isWorkFinishAt(DateTimeValue dateTime)
    {
        // Only the last working time in the collection's current order is considered, and seconds
        // are ignored in the comparison.
        WorkingTime time = cachedWorkingTimes(dateTime.copy()).getLast();

        if (time != null &&
                time.getEndTime().getHour() == dateTime.getHour() &&
                time.getEndTime().getMinute() == dateTime.getMinute() &&
                MathHelper.abs(
                DateTimeValue.subtract(time.getEndTime(), time.getStartTime())
                    .getTotalHours() - 24.0) > Double.MIN_VALUE)
        {
            return true;
        }

        return false;
    }

    final boolean startsWorkingTimeAt(DateTimeValue dateTime)
    {
        // Looks only at the first working time in the collection's current order, without sorting,
        // and compares hour and minute only.
        WorkingTime time = cachedWorkingTimes(dateTime.copy()).getFirst();

        if (time != null && time.getStartTime().getHour() == dateTime.getHour()
            && time.getStartTime().getMinute() == dateTime.getMinute())
        {
            return true;
        }

        return false;
    }

    /**
     * Determines whether any working time of the day starts at the hour and minute of the specified date-time.
     */
    final boolean isAnyWorkStartAt(DateTimeValue dateTime)
    {
        WorkingTimeCollection collection = cachedWorkingTimes(dateTime.copy());
        if (collection.size() > 0)
        {
            if (collection.size() > 1)
            {
                collection.sort();
            }

            final Iterator iterator = collection.iterator();

            try
            {
                while (iterator.hasNext())
                {
                    WorkingTime time = (WorkingTime) iterator.next();

                    if (time.getStartTime().getHour() == dateTime.getHour()
                        && time.getStartTime().getMinute() == dateTime.getMinute())
                    {
                        return true;
                    }
                }

            }
            finally
            {
                if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }

        return false;
    }

    /**
     * Creates a new calendar with the standard work week. The calendar is not bound to any project.
     *
     * @deprecated
     * @return A standard calendar.
     */
    @Deprecated
    public static Calendar makeStandardCalendar()
    {
        // Builds a fresh calendar bound to no project and applies the standard week days to it.
        return Calendar.makeStandardCalendar(new Calendar());
    }

    /**
     * Makes calendar standard.
     *
     * @param calendar The calendar.
     * @return the calendar with standard work week.
     * @throws ArgumentNullException
     *             calendar is null
     */
    public static Calendar makeStandardCalendar(Calendar calendar)
    {
        if (calendar == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Seven week days are built: types 2 to 6 from WeekDay.createDefaultWorkingDay, and types
        // 7 and 1 as plain WeekDay instances. They replace the week-day collection, while
        // exceptions and work weeks stay as they were.
        List list = new List<>(7);
        list.addItem(WeekDay.createDefaultWorkingDay(2));
        list.addItem(WeekDay.createDefaultWorkingDay(3));
        list.addItem(WeekDay.createDefaultWorkingDay(4));
        list.addItem(WeekDay.createDefaultWorkingDay(5));
        list.addItem(WeekDay.createDefaultWorkingDay(6));
        list.addItem(new WeekDay(7));
        list.addItem(new WeekDay(1));

        // An existing name is kept; a default name is set only when the name is null.
        if (calendar.getName() == null)
        {
            calendar.setName(StringDecoder.decode(new byte[]{}));
        }

        calendar.setWeekDays(new WeekDayCollection(calendar, list));

        return calendar;
    }

    /**
     * Package-level shortcut to the deprecated no-argument factory.
     */
    static Calendar createStandardCalendar()
    {
        return Calendar.makeStandardCalendar();
    }

    final void reset()
    {
    }

    final void clearExceptions()
    {
        this.exceptions.updateBounds();
    }
}
