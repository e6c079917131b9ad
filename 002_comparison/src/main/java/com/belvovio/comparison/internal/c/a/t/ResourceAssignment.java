/*
 * Holds the field values of one resource-on-task assignment and turns them into day-by-day
 * timephased work and cost records. Every write passes through interceptSet, which lets the parent
 * project's calculation engine take the change; only changes it declines reach valueStore. The
 * calendar is resolved lazily from the task, the resource, the project or a standard calendar.
 * Timephased data is built either from the three stored segment trees or from calculated dates,
 * then baseline items are appended, and the result is cached until clearTimephasedData or
 * setTimephasedData replaces it. Range queries filter that cache, except types 81 and 82, which
 * are recomputed on every call.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.engine.project.tasks.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.ArrayHelper;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.DecimalValue;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.Delegate;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.Disposable;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.EnvironmentInfo;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.Int32Helper;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.Int64Helper;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.MathHelper;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.StringHelper;
import com.belvovio.comparison.internal.engine.project.tasks.private_.Exceptions.TimeInterval;
import com.belvovio.comparison.internal.engine.project.tasks.private_.runtime.Operators;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * Represents the work performed by a resource on a task.
 */
public class ResourceAssignment extends IContainer<Integer> implements IAssignable {
    private GuidGenerator syncLock = new GuidGenerator();

    /**
     * Callback that getSegmentRange invokes once it has trimmed a segment to the requested range;
     * getSegmentTimephasedData supplies anonymous subclasses that route to convertSegments or
     * getPlannedTimephasedData, so the trimming logic is shared by every data type.
     */
    private abstract static class TimephasedFetcher extends Delegate {
        public abstract List<TimephasedData> fetchSegments(TimephasedSegment segments, int timephasedType);
    }

    private final IGenericDictionary<Integer, byte[]> byteCache = new Dictionary<Integer, byte[]>();
    private final IGenericDictionary<Integer, byte[]> byteCacheAlt = new Dictionary<Integer, byte[]>();
    /**
     * Backing storage for every field value, keyed by property descriptor. get, getValue, getDate
     * and getDecimal read from it; setValue and setDecimal write to it only after interceptSet has
     * declined the change.
     */
    private final KeyedValueStore<Integer> valueStore;

    /**
     * valueStore must be created before the setField and setDate calls that follow, because each
     * of them ends in valueStore.set. parentProject is not assigned here, so interceptSet returns
     * false and these defaults are stored directly: contour 0, creation time now, units and peak
     * units 1.0, fixed-rate units true, and -1 for both the timephased index and the state.
     */
    private ResourceAssignment() {
        valueStore = new KeyedValueStore<>(EnumHelper.of(AsnKey.class).getValues());
        setExtendedAttributes(new ExtendedAttributeCollection(this));
        setField(Integer.class, Asn.WORK_CONTOUR.Clone(), Integer.valueOf(0));
        setDate(Asn.CREATED.Clone(), DateTimeValue.now().copy());
        setField(Double.class, Asn.UNITS.Clone(), Double.valueOf(1.0));
        setField(Double.class, Asn.PEAK_UNITS.Clone(), Double.valueOf(1.0));
        setTimephasedIndex(-1);
        setState(-1);
        setField(Boolean.class, Asn.HAS_FIXED_RATE_UNITS.Clone(), Boolean.valueOf(true));
        setHandler(new AssignmentHandler(this));
        setBaselines(new AssignmentBaselineCollection(this));
    }

    /**
     * Appends each baseline's timephased items to the builder and skips baselines whose data is
     * null. rebuildTimephasedData calls this last, so baseline items always follow the segment or
     * calculated items in the cache.
     */
    private void collectBaselineData(TimephasedDataBuilder builder) {
        if (getBaselines() != null) {
            Iterator<AssignmentBaseline> each = getBaselines().iterator();
            try {
                while (each.hasNext()) {
                    AssignmentBaseline baseline = each.next();
                    if (baseline.getTimephasedData() != null) {
                        builder.addRange(baseline.getTimephasedData());
                    }
                }
            } finally {
                // The iterator is disposed in finally only when it implements Disposable. This
                // runs even if addRange throws, and the same pattern guards every loop in the
                // class.
                if (Operators.isInstance(each, Disposable.class)) {
                    ((Disposable) each).dispose();
                }
            }
        }
    }

    /**
     * Builds a new collection on every call. getSplitParts returns it without storing it, while
     * getOrCreateSplitParts keeps it in splitParts.
     */
    private SplitPartCollection createSplitParts() {
        return new SplitPartBuilder(this).build();
    }


    /**
     * Resets the actual values of the assignment.
     */
    final void initActualValues() {
        // Actual start and finish go back to DateTimeValue.MIN_VALUE, the value that
        // getAssignmentStart and addCalculatedData treat as unset. The duration resets need
        // getParentProject() to be non-null, and because a project is then present each write may
        // be absorbed by the calculation engine instead of being stored.
        setDate(Asn.ACTUAL_START.Clone(), DateTimeValue.MIN_VALUE.copy());
        setDate(Asn.ACTUAL_FINISH.Clone(), DateTimeValue.MIN_VALUE.copy());
        setField(Duration.class, Asn.ACTUAL_WORK.Clone(), getParentProject().toDuration(TimeInterval.ZERO.copy()).Clone());
        setField(Duration.class, Asn.ACTUAL_OVERTIME_WORK.Clone(), getParentProject().toDuration(TimeInterval.ZERO.copy()).Clone());
        setField(Duration.class, Asn.ACTUAL_OVERTIME_WORK_PROTECTED.Clone(), getParentProject().toDuration(TimeInterval.ZERO.copy()).Clone());
        setField(Duration.class, Asn.ACTUAL_WORK_PROTECTED.Clone(), getParentProject().toDuration(TimeInterval.ZERO.copy()).Clone());
        setField(DecimalValue.class, Asn.ACTUAL_COST.Clone(), new DecimalValue(StringDecoder.decode(new byte[]{})).copy());
        setField(DecimalValue.class, Asn.ACTUAL_OVERTIME_COST.Clone(), new DecimalValue(StringDecoder.decode(new byte[]{})).copy());
        setField(Double.class, Asn.ACWP.Clone(), Double.valueOf(0.0));
        setField(Double.class, Asn.BCWP.Clone(), Double.valueOf(0.0));
        setField(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone(), Integer.valueOf(0));
    }

    /**
     * equality comparer.
     *
     * @param other ResourceAssignment
     * @return boolean
     */
    public final boolean equals(ResourceAssignment other) {
        // Identity comes only from the resource and task pair, which matches the fields that
        // hashCode mixes in; no other field takes part.
        if (other == null) {
            return false;
        }

        Resource r1 = getField(Resource.class, Asn.RESOURCE.Clone());
        Resource r2 = other.getField(Resource.class, Asn.RESOURCE.Clone());
        // If exactly one side has a resource, the two assignments differ and the tasks are never
        // compared.
        if (r1 == null && r2 != null) {
            return false;
        } else if (r1 != null && r2 == null) {
            return false;
        }
        // Both resources are set, so the resources must be equal and the other assignment's task
        // must also equal this one's; the other task is dereferenced directly here.
        if (r2 != null) {
            return r2.equals(r1) && other.getField(Task.class, Asn.TASK.Clone()).equals(getField(Task.class, Asn.TASK.Clone()));
        }
        // Neither side has a resource, so the result rests on the tasks alone; Objects.equals lets
        // two null tasks count as equal.
        return Objects.equals(getField(Task.class, Asn.TASK.Clone()), other.getField(Task.class, Asn.TASK.Clone()));

    }

    /**
     * equality comparer.
     *
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // Delegates to the typed overload, whose null check gives false when castAs yields null.
        return equals(Operators.castAs(obj, ResourceAssignment.class));
    }

    /**
     * Works out a work budget for the requested type and hands it to the matching
     * TimephasedDataFactory builder. Types 2, 6, 81 and 82 are capped at the actual or scheduled
     * total; for example, 40h of calendar work between start and finish against 16h of actual work
     * gives 16h for type 2. Types not listed here are answered from the cached collection through
     * select.
     */
    private IGenericList<TimephasedData> calculateTimephasedData(DateTimeValue start, DateTimeValue finish, int type) {
        TimeInterval work = new TimeInterval();
        // Contour 8 takes the raw calendar work between start and finish; any other contour passes
        // that work through applyContour with the contour and the units.
        TimeInterval totalWork = (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8
                ? TimephasedDataFactory.applyContour(getCalendar().getWorkUnit(start.copy(), finish.copy()).getWork().copy(),
                getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue(), getField(Double.class, Asn.UNITS.Clone()).doubleValue())
                : getCalendar().getWorkUnit(start.copy(), finish.copy()).getWork()).copy();
        // The three totals fall back to task values when the assignment has no resource and zero
        // work; see the Duration helpers below.
        TimeInterval totalScheduledWork = getWorkDuration().toTimeInterval().copy();
        TimeInterval totalActualWork = getActualWorkDuration().toTimeInterval().copy();
        TimeInterval totalRemaining = getRemainingWorkDuration().toTimeInterval().copy();

        switch (type) {
            case 1: {
                (isWorkResource() ? TimeInterval.fromHours(getField(Double.class, Asn.UNITS.Clone()).doubleValue()) : totalRemaining).copyTo(work);

                // The later of start and resume is used, so remaining data never begins before the
                // resume date. A start on day 1 with resume on day 3 gives day 3.
                DateTimeValue resumeDate = (DateTimeValue.lessThan(start,
                        getDateField(DateTimeValue.class, Asn.RESUME.Clone())) ? getDateField(DateTimeValue.class, Asn.RESUME.Clone()) : start).copy();
                // An elapsed task duration switches to the elapsed builder, which takes no finish
                // date.
                if (getField(Task.class, Asn.TASK.Clone()) != null && getField(Task.class, Asn.TASK.Clone()).get(Tsk.DURATION.Clone()).isElapsed()) {
                    return TimephasedDataFactory.buildElapsed(this, resumeDate.copy(), work.copy(), type);
                }
                return TimephasedDataFactory.buildWorking(this, resumeDate.copy(), finish.copy(), work.copy(), type);
            }
            case 2:
                (TimeInterval.greaterThan(totalWork, totalActualWork) ? totalActualWork : totalWork).copyTo(work);
                return TimephasedDataFactory.buildWorking(this, start.copy(), finish.copy(), work.copy(), type);
            case 3:
                // Overtime uses the stored actual overtime work as it is, with no cap from the
                // calendar.
                getField(Duration.class, Asn.ACTUAL_OVERTIME_WORK.Clone()).toTimeInterval().copyTo(work);
                return TimephasedDataFactory.buildOvertime(this, start.copy(), work.copy(), type, false);
            case 6:
                (TimeInterval.greaterThan(totalWork, totalActualWork) ? totalActualWork : totalWork).copyTo(work);
                return TimephasedDataFactory.buildContoured(this, start.copy(), finish.copy(), work.copy(), type);
            case 81:
                (TimeInterval.greaterThan(totalWork, totalScheduledWork) ? totalScheduledWork : totalWork).copyTo(work);
                return TimephasedDataFactory.buildWorking(this, start.copy(), finish.copy(), work.copy(), 81);
            case 82:
                (TimeInterval.greaterThan(totalWork, totalScheduledWork) ? totalScheduledWork : totalWork).copyTo(work);
                return TimephasedDataFactory.buildPlanned(this, start.copy(), finish.copy(), work.copy());
            default:
                // Goes through getAllTimephasedData, which rebuilds the cache first if it is
                // empty.
                return getAllTimephasedData().select(type, start.copy(), finish.copy());
        }
    }

    /**
     * Gets the value of given key.
     *
     * @param property The key to get value.
     * @param <T>      The type of value to get.
     * @return T
     */
    public final <T> T get(Key<T, Integer> property) {
        // getField ends here as well; the Class argument taken by getField plays no part in the
        // lookup.
        return valueStore.get(property);
    }

    /**
     * Gets the value of given property.
     *
     * @param property The property to get value.
     * @param <T>      The type of value to get.
     * @return T
     */
    @Override
    final <T> T getValue(PropertyDescriptor<T, Integer, ?> property) {
        return valueStore.get(property);
    }

    /**
     * Retrieve the actual work duration for the task.
     *
     * @return Duration
     */
    private Duration getActualWorkDuration() {
        // An assignment with no resource and zero work takes its actual work from the owning task:
        // the task's actual work when the task has work, otherwise its actual duration. With no
        // task, the result is an empty Duration.
        Duration localActualWork = getField(Duration.class, Asn.ACTUAL_WORK.Clone()).Clone();
        if (getField(Resource.class, Asn.RESOURCE.Clone()) == null
                && TimeInterval.isEqual(getField(Duration.class, Asn.WORK.Clone()).toTimeInterval(), TimeInterval.ZERO)) {
            Task ownerTask = getField(Task.class, Asn.TASK.Clone());
            localActualWork = new Duration();
            if (ownerTask != null) {
                ownerTask.get((!ownerTask.get(Tsk.WORK.Clone()).isZero() ? Tsk.ACTUAL_WORK : Tsk.ACTUAL_DURATION).Clone()).CloneTo(localActualWork);
            }
        }
        return localActualWork;
    }

    /**
     * The calendar is resolved lazily on first use through initCalendar and then kept until
     * setCalendar replaces it.
     */
    final Calendar getCalendar() {
        if (calendar == null) {
            initCalendar(getParentProject());
        }
        return calendar;

    }

    final void setCalendar(Calendar value) {
        calendar = value;
    }

    /**
     * Gets a collection which holds baseline info for this object.
     *
     * @return AssignmentBaselineCollection
     */
    public final AssignmentBaselineCollection getBaselines() {
        return baselines;
    }

    final void setBaselines(AssignmentBaselineCollection value) {
        baselines = value;
    }

    /**
     * Returns the share of work for one time window. With an own calendar or a calculated
     * assignment, it is the window's calendar work times the units. Otherwise start is moved
     * forward to the next work start and end back to the previous work finish, the work in the
     * trimmed spans is taken off runningTotal, and the rest is divided by the number of working
     * periods. For example, 24h left over 3 periods gives 8h, and 0 periods gives zero. start, end
     * and runningTotal are written in place through copyTo.
     */
    private static TimeInterval distributeWork(ResourceAssignment asn, DateTimeValue start, DateTimeValue end, TimeInterval runningTotal,
                                               WorkUnit totalWork, Calendar calendar, double unitMultiplier) {
        TimeInterval work = new TimeInterval();
        if (asn.hasOwnCalendar() || asn.isCalculated()) {
            work = new TimeInterval(Operators.toDouble(Double.valueOf(totalWork.getWork().toDouble() * unitMultiplier), 14));
        } else {
            if (!calendar.isWorkingTime(start.copy())) {
                DateTimeValue nextWorkStart = calendar.getNextWorkStart(start.copy()).copy();
                // Work lying before the first working moment is removed from the running total, so
                // it is not spread over the periods.
                runningTotal.minus(calendar.getWorkUnit(start.copy(), nextWorkStart.copy()).getWork().copy().copy()).copyTo(runningTotal);
                nextWorkStart.copyTo(start);
            }

            if (!calendar.isWorkFinish(end.copy())) {
                DateTimeValue previousWorkFinish = calendar.getPreviousWorkFinish(end.copy()).copy();
                runningTotal.minus(calendar.getWorkUnit(previousWorkFinish.copy(), end.copy()).getWork().copy().copy()).copyTo(runningTotal);
                previousWorkFinish.copyTo(end);
            }

            // The divisor counts working periods over the trimmed range, not calendar days.
            int multiple = calendar.countWorkingPeriods(start.copy(), end.copy());
            (multiple > 0 ? new TimeInterval(runningTotal.toDouble() / multiple) : TimeInterval.ZERO).copyTo(work);
        }
        return work;
    }

    /**
     * Returns the stored collection when one exists; otherwise it builds one without storing it,
     * so repeated calls rebuild each time until getOrCreateSplitParts or setSplitParts fills the
     * field.
     */
    final SplitPartCollection getSplitParts() {
        SplitPartCollection l = splitParts;
        if (l == null) {
            l = createSplitParts();
        }
        return l;
    }

    /**
     * Calendar resolved by initCalendar or supplied through setCalendar; getCalendar fills it on
     * first read.
     */
    private Calendar calendar;
    /**
     * Baseline collection created in the constructor; collectBaselineData and the baseline branch
     * of getTimephasedData iterate it.
     */
    private AssignmentBaselineCollection baselines;

    /**
     * Returns two calendars through single-element arrays, and each holder needs at least one
     * slot. The primary is the task calendar, else the result of getCalendarOrDefault, else the
     * project calendar. The default is the result of getCalendarOrDefault, else the primary. When
     * no task calendar is set, both slots therefore receive the same calendar.
     */
    final void getCalendarAndDefaultCalendar(Calendar[] calendarHolder, Calendar[] defaultCalendarHolder) {
        Calendar calendar;
        Task task = getField(Task.class, Asn.TASK.Clone());
        calendar = (task == null) ? null : task.get(Tsk.CALENDAR.Clone());
        Calendar defaultCalendar = getCalendarOrDefault();
        // If the assignment-specific calendar is empty, then the default calendar becomes the assignment-specific calendar
        calendar = calendar != null ? calendar : (defaultCalendar != null ? defaultCalendar : (task == null) ? null : task.getParentProject().get(Prj.CALENDAR.Clone()));
        defaultCalendar = defaultCalendar != null ? defaultCalendar : calendar;
        calendarHolder[0] = calendar;
        defaultCalendarHolder[0] = defaultCalendar;
    }


    /**
     * Gets the duration of the proposed work according to the contour settings
     * and fixed units of this resource.
     *
     * @param baseCalendarDuration The work duration defined in the task's base calendar.
     * @return The scaled duration of the proposed work for this resource using
     * this resource's contour settings.
     */
    final Duration getProposedWork(TimeInterval baseCalendarDuration) {
        // For contour 0 or -1, the proposed work is the base duration in minutes times the units,
        // so 480 minutes at units 0.5 gives 240 minutes. For other contours, type-81 items between
        // the assignment's start and finish are walked. The calendar working time of each item's
        // day is added until it reaches the base duration, the work values are summed, and that
        // sum is capped at the base duration.
        Duration duration;
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == 0
                || getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == -1) {
            duration = getParentProject().toDuration(TimeInterval.fromMinutes(baseCalendarDuration.getTotalMinutes() * getField(Double.class, Asn.UNITS.Clone()).doubleValue()).copy());
        } else {
            TimeInterval corCalculationDuration = TimeInterval.ZERO.copy();
            TimeInterval totalWork = TimeInterval.ZERO.copy();

            Iterator<TimephasedData> each = getTimephasedData(getDateField(DateTimeValue.class, Asn.START.Clone()).copy(),
                    getDateField(DateTimeValue.class, Asn.FINISH.Clone()).copy(), 81).asEnumerable().iterator();
            try {
                while (each.hasNext()) {
                    TimephasedData work = each.next();
                    // The limit is tested before the current item is added, so the item that
                    // pushes totalWork past the base still counts; the cap after the loop removes
                    // any excess.
                    if (TimeInterval.greaterOrEqual(totalWork, baseCalendarDuration)) {
                        break;
                    }

                    TimeInterval.add(totalWork, getCalendar().getWorkingTimeOfDay(work.getStartValue().copy())).copyTo(totalWork);

                    if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
                        TimeInterval.add(corCalculationDuration, work.getWorkValue()).copyTo(corCalculationDuration);
                    } else {
                        // Under contour 8, an item with zero work counts the calendar's working
                        // time for its day instead, so days with no recorded work still add to the
                        // total.
                        if (TimeInterval.isEqual(work.getWorkValue(), TimeInterval.ZERO)) {
                            TimeInterval.add(corCalculationDuration, getCalendar().getWorkingTimeOfDay(work.getStartValue().copy())).copyTo(corCalculationDuration);
                        } else {
                            TimeInterval.add(corCalculationDuration, work.getWorkValue()).copyTo(corCalculationDuration);
                        }
                    }
                }
            } finally {
                if (Operators.isInstance(each, Disposable.class)) {
                    ((Disposable) each).dispose();
                }
            }

            (TimeInterval.greaterThan(corCalculationDuration, baseCalendarDuration) ? baseCalendarDuration : corCalculationDuration).copyTo(corCalculationDuration);

            duration = getParentProject().toDuration(corCalculationDuration.copy());
        }
        return duration;

    }

    /**
     * Gets the duration of the proposed work according to the contour settings and fixed units of this resource.
     *
     * @param task         The task which ought to be used in the calculation (required).
     * @param baseDuration The base calendar duration for which the decision should be made.
     * @return The scaled duration of the proposed work for this resource.
     */
    final Duration getProposedWorkForTask(Task task, double baseDuration) {
        // task is required, and a null task raises ArgumentNullException before any field is read.
        if (task == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        final int FIXED_UNITS = 1;

        int taskType = task.get(Tsk.TYPE.Clone()).intValue();
        // The base duration is the task duration scaled by baseDuration through
        // DurationMath.multiply.
        TimeInterval duration = DurationMath.multiply(task.get(Tsk.DURATION.Clone()).Clone(), baseDuration).copy();

        // A task of type 1 scales the task work instead whenever its work and duration differ.
        // With contour 0 or -1 it returns that scaled value without applying the units, which
        // getProposedWork would otherwise do.
        if (taskType == FIXED_UNITS) {
            if (TimeInterval.notEquals(task.get(Tsk.WORK.Clone()).toTimeInterval(), task.get(Tsk.DURATION.Clone()).toTimeInterval())) {
                DurationMath.multiply(task.get(Tsk.WORK.Clone()).Clone(), baseDuration).copyTo(duration);
            }

            if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == 0 || getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == -1) {
                return getParentProject().toDuration(TimeInterval.fromMinutes(duration.getTotalMinutes()).copy());
            }
        }

        return getProposedWork(duration.copy());

    }

    private Rate rate;

    /**
     * Retrieves the cost rate of this assignment.
     *
     * @return Cost rate.
     */
    final Rate getRate() {
        // Resolved once and kept in rate until setRate replaces it. The lookup tries the resource
        // rate matching the cost rate table type, then the first rate in the list, then a type-0
        // lookup on the rates. With no resource, the stored value is returned unchanged, which may
        // be null.
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        if (rate == null && resource != null) {
            rate = Rate.findByType(resource.getRates().toList(), getField(Integer.class, Asn.COST_RATE_TABLE_TYPE.Clone()).intValue());

            if (rate == null && resource.getRates().size() > 0) {
                rate = (Rate) resource.getRates().toList().getItem(0);
            } else if (rate == null) {
                rate = Rate.findByType(getField(Resource.class, Asn.RESOURCE.Clone()).getRates(), 0);
            }
        }

        return rate;
    }

    final void setRate(Rate value) {
        rate = value;
    }

    /**
     * Returns the timephased items of type 3 when the work contour is 8.
     *
     * @return List of TimephasedData instances.
     */
    final List<TimephasedData> getWorkTimephasedData() {
        // Returns items only when the contour is 8; any other contour gives an empty list without
        // touching the cache. Reading the items can trigger a full rebuild through
        // getAllTimephasedData. The result keeps items of type 3.
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            return new List<TimephasedData>();
        }
        List<TimephasedData> timephasedComplete = new List<TimephasedData>();
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData assignment = each.next();
                if (assignment.getTimephasedDataType() == 3) {
                    timephasedComplete.addItem(assignment);
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }
        return timephasedComplete;
    }

    /**
     * Returns the timephased items of type 2 when the work contour is 8.
     *
     * @return List of TimephasedData instances.
     */
    final List<TimephasedData> getWorkTimephasedDataAlt() {
        // Same gate on contour 8 as the other contour-8 getters, but keeps items of type 2.
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            return new List<TimephasedData>();
        }
        List<TimephasedData> timephasedWork = new List<TimephasedData>();
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData assignment = each.next();
                if (assignment.getTimephasedDataType() == 2) {
                    timephasedWork.addItem(assignment);
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }
        return timephasedWork;
    }

    /**
     * Returns the timephased items of type 3 when the work contour is 8.
     *
     * @return List of TimephasedData instances.
     */
    final List<TimephasedData> getOvertimeTimephasedData() {
        // Same contour-8 gate, and the filter also keeps items of type 3.
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            return new List<TimephasedData>();
        }
        List<TimephasedData> timephasedComplete = new List<TimephasedData>();
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData assignment = each.next();
                if (assignment.getTimephasedDataType() == 3) {
                    timephasedComplete.addItem(assignment);
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }
        return timephasedComplete;
    }


    /**
     * Contour-8 gate again, keeping items of type 1, the type that addSegmentData builds from the
     * actual segments.
     */
    final List<TimephasedData> getRemainingTimephasedData() {
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            return new List<TimephasedData>();
        }
        List<TimephasedData> timephasedComplete = new List<TimephasedData>();
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData assignment = each.next();
                if (assignment.getTimephasedDataType() == 1) {
                    timephasedComplete.addItem(assignment);
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }
        return timephasedComplete;
    }

    /**
     * Gets the ExtendedAttributeCollection instance that stores extended attributes for this instance.
     */
    private ExtendedAttributeCollection extendedAttributes;

    @Override
    public final ExtendedAttributeCollection getExtendedAttributes() {
        return extendedAttributes;
    }

    public final void setExtendedAttributes(ExtendedAttributeCollection value) {
        extendedAttributes = value;
    }

    private boolean calculated;

    /**
     * Gets the child items; an assignment has none.
     *
     * @return IGenericEnumerable<IAssignable>
     */
    @Override
    public final IGenericEnumerable<IAssignable> getItems() {
        // An assignment is a leaf, so a new empty enumeration is returned on each call.
        return ArrayHelper.asEnumerable(new IAssignable[0]);
    }


    /**
     * Owning project. No assignment to it appears here, and while it is null interceptSet lets
     * every write through to valueStore.
     */
    private Project parentProject;

    public final Project getParentProject() {
        return parentProject;
    }

    /**
     * Held apart from the stored UNITS field; getUnits and setUnits touch only this field, while
     * the calculations in this class read the stored field.
     */
    private double units;

    /**
     * Unit value.
     *
     * @return Double
     */
    final double getUnits() {
        return units;
    }

    final void setUnits(double value) {
        units = value;
    }

    private AssignmentHandler handler;


    private void setHandler(AssignmentHandler value) {
        handler = value;
    }

    /**
     * Same fallback as getActualWorkDuration, using the task's remaining work or remaining
     * duration. The zero test here uses Duration.isZero instead of comparing time intervals.
     */
    private Duration getRemainingWorkDuration() {
        Duration localRemainingWork = getField(Duration.class, Asn.REMAINING_WORK.Clone()).Clone();
        if (getField(Resource.class, Asn.RESOURCE.Clone()) == null && getField(Duration.class, Asn.WORK.Clone()).isZero()) {
            Task ownerTask = getField(Task.class, Asn.TASK.Clone());
            localRemainingWork = new Duration();
            if (ownerTask != null) {
                ownerTask.get((!ownerTask.get(Tsk.WORK.Clone()).isZero() ? Tsk.REMAINING_WORK : Tsk.REMAINING_DURATION).Clone()).CloneTo(localRemainingWork);
            }
        }
        return localRemainingWork;
    }


    /**
     * Retrieve resource or task calendar if required.
     *
     * @return Calendar
     */
    final Calendar getCalendarOrDefault() {
        // The resource calendar is used when a resource is set and the task does not ignore
        // resource calendars; otherwise the task calendar is used. With no task, or when the
        // chosen calendar is null, it falls back to getCalendar, which may trigger lazy
        // initialisation.
        Task task = getField(Task.class, Asn.TASK.Clone());
        Calendar calendar = null;

        if (task != null) {
            calendar = (getField(Resource.class, Asn.RESOURCE.Clone()) != null && !getField(Task.class, Asn.TASK.Clone()).get(Tsk.IGNORE_RESOURCE_CALENDAR.Clone()).getValue()) ? getField(Resource.class, Asn.RESOURCE.Clone()).getField(Calendar.class, Rsc.CALENDAR.Clone()) : getField(Task.class, Asn.TASK.Clone()).get(Tsk.CALENDAR.Clone());

        }

        return (calendar != null) ? calendar : getCalendar();
    }

    private int state;

    final void setState(int value) {
        state = value;
    }

    /**
     * Timephased data segments of the assignment.
     */
    private TimephasedSegment workSegments;

    final TimephasedSegment getWorkSegments() {
        return workSegments;
    }

    final void setWorkSegments(TimephasedSegment value) {
        workSegments = value;
    }

    private TimephasedSegment actualSegments;

    final TimephasedSegment getActualSegments() {
        return actualSegments;
    }

    final void setActualSegments(TimephasedSegment value) {
        actualSegments = value;
    }

    private TimephasedSegment remainingSegments;

    final TimephasedSegment getRemainingSegments() {
        return remainingSegments;
    }

    final void setRemainingSegments(TimephasedSegment value) {
        remainingSegments = value;
    }


    /**
     * Sorts the timephased data for this assignment to ascending order.
     * List of TimephasedData objects.
     *
     * @return List<TimephasedData>
     */
    final List<TimephasedData> getSortedTimephasedData() {
        // Keeps type-2 items, sorted, followed by type-1 items, sorted; items of any other type
        // are dropped. With [type 1, type 3, type 2, type 1], the result is the single type-2 item
        // followed by both type-1 items in comparer order.
        if (getAllTimephasedData() == null) {
            return new List<TimephasedData>();
        }

        List<TimephasedData> actualSorted = new List<TimephasedData>();
        List<TimephasedData> remainingSorted = new List<TimephasedData>();

        // Sort the data by type, separating remaining and actual values
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData data = each.next();
                switch (data.getTimephasedDataType()) {
                    case 1:
                        remainingSorted.addItem(data);
                        break;

                    case 2:
                        actualSorted.addItem(data);
                        break;
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }

        // Then sort each type separately
        TimephasedDataComparer comparer = new TimephasedDataComparer();
        // Each group is sorted on its own, so the comparer never moves a type-1 item ahead of a
        // type-2 item.
        actualSorted.sort(comparer);
        remainingSorted.sort(comparer);

        // Then join them together being careful to put the actual data first.
        List<TimephasedData> all = new List<TimephasedData>(actualSorted);
        all.addRange(remainingSorted);

        return all;

    }

    /**
     * The collection of split parts associated with this ResourceAssignment.
     */
    private SplitPartCollection splitParts;

    /**
     * Builds and stores split parts on first use, so later calls and getSplitParts return the same
     * instance until setSplitParts or resetSplitParts replaces it.
     */
    final SplitPartCollection getOrCreateSplitParts() {
        SplitPartCollection l = splitParts;
        if (l == null) {
            SplitPartCollection temp = createSplitParts();
            splitParts = temp;
            l = temp;
        }
        return l;
    }

    final void setSplitParts(SplitPartCollection value) {
        splitParts = value;
    }


    /**
     * Calculates the start of the assignment from the given start and the assignment delay.
     *
     * @return DateTimeValue
     */
    final DateTimeValue getAssignmentStart(DateTimeValue baseStart) {
        // MIN_VALUE passes straight through as the unset date, so no calendar is resolved for it.
        if (DateTimeValue.isEqual(baseStart, DateTimeValue.MIN_VALUE)) {
            return DateTimeValue.MIN_VALUE.copy();
        }

        TimeInterval assignmentDelay = getField(Duration.class, Asn.DELAY.Clone()).toTimeInterval().copy();

        // A negative delay goes to subtractWork as given and skips the alignStart step.
        if (assignmentDelay.getTotalMinutes() < 0.0) {
            return getCalendar().subtractWork(baseStart.copy(), assignmentDelay.copy());
        }

        // A zero or positive delay is added in working time, with getCalendarOrDefault passed as
        // the second calendar, and the result is then aligned through alignStart.
        DateTimeValue assignmentStart = getCalendar().addWork(baseStart.copy(), assignmentDelay.copy(), getCalendarOrDefault()).copy();
        return getCalendar().alignStart(assignmentStart.copy());
    }


    private int timephasedIndex;

    final void setTimephasedIndex(int value) {
        timephasedIndex = value;
    }

    /**
     * clearTimephasedData resets this together with the segment trees.
     */
    private ExceptionDateSet workCache;

    final void setWorkCache(ExceptionDateSet workCache) {
        this.workCache = workCache;
    }


    /**
     * Returns the timephased items of type 2 followed by those of type 1.
     *
     * @return List<TimephasedData> .
     */
    final List<TimephasedData> getSortedTimephasedDataPair() {
        // Uses the same grouping as getSortedTimephasedData but keeps the iteration order inside
        // each group and has no null check on the collection.
        List<TimephasedData> actualSorted = new List<TimephasedData>();
        List<TimephasedData> remainingSorted = new List<TimephasedData>();

        // Sort the data by type, separating remaining and actual values
        Iterator<TimephasedData> each = getAllTimephasedData().iterator();
        try {
            while (each.hasNext()) {
                TimephasedData data = each.next();
                switch (data.getTimephasedDataType()) {
                    case 1:
                        remainingSorted.addItem(data);
                        break;

                    case 2:
                        actualSorted.addItem(data);
                        break;
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }

        // Then join them together being careful to put the actual data first.
        List<TimephasedData> all = new List<TimephasedData>(actualSorted);
        all.addRange(remainingSorted);

        return all;
    }

    /**
     * Cached result of rebuildTimephasedData. It stays null while a rebuild is running, because
     * rebuildTimephasedData assigns it only at the end.
     */
    private TimephasedDataCollection timephasedData;

    public final void setTimephasedData(TimephasedDataCollection value) {
        timephasedData = value;
    }

    /**
     * Retrieves the timephased data of the given type for this resource assignment.
     *
     * @return TimephasedData instances.
     */
    TimephasedDataCollection getTimephasedData(DateTimeValue myStart, DateTimeValue myEnd, int dataType) {
        // Recomputes when the cache is empty or for types 81 and 82; otherwise it filters the
        // cache by type and range. The compute path never starts before the assignment start, maps
        // -1 to 81, calculates directly when there are no segments and the type is below 4 or
        // above 80, and otherwise reads the segment trees. Types 4 to 76 then add matching
        // baseline items.
        if (timephasedData == null || dataType == 81 || dataType == 82) {
            myStart = myStart.copy();
            List<TimephasedData> timephasedItems = new List<TimephasedData>();

            if (getCalendar() == null) {
                if (getField(Resource.class, Asn.RESOURCE.Clone()) != null || getField(Task.class, Asn.TASK.Clone()) != null) {
                    initCalendar(getParentProject());
                } else {
                    // Neither a resource nor a task is set, so an empty builder is returned
                    // without calculating anything.
                    return new TimephasedDataBuilder(this);
                }
            }

            // Do not start before the assignment start.
            if (DateTimeValue.lessThan(myStart, getDateField(DateTimeValue.class, Asn.START.Clone()))) {
                getDateField(DateTimeValue.class, Asn.START.Clone()).copyTo(myStart);
            }

            // A type of -1 is handled as type 81.
            if (dataType == -1) {
                myStart.copyTo(myStart);
                dataType = 81;
            }

            // With no segments and a type between 4 and 80, the segment path is taken and returns
            // nothing for that type, so only baseline items can appear in the result.
            if (getWorkSegments() == null && getActualSegments() == null && getRemainingSegments() == null && (dataType < 4 || dataType > 80)) {
                // No splits etc.
                getCalendar().setCalculating(true);
                IGenericList<TimephasedData> result = calculateTimephasedData(myStart.copy(), myEnd.copy(), dataType);
                getCalendar().setCalculating(false);
                return new TimephasedDataBuilder(this, result);
            } else {
                getCalendar().setCalculating(true);
                timephasedItems.addRange(getSegmentTimephasedData(myStart.copy(), myEnd.copy(), dataType));
                getCalendar().setCalculating(false);
            }

            // Add baseline timephased data
            if (dataType > 3 && dataType < 77) {
                // The baseline number comes from the primary mapping, or from the secondary
                // mapping when the primary returns -1.
                int baselineNumber = (ContourMapper.getPrimaryBaselineNumber(dataType) != -1)
                        ? ContourMapper.getPrimaryBaselineNumber(dataType) : ContourMapper.getSecondaryBaselineNumber(dataType);
                Iterator<AssignmentBaseline> eachBaseline = getBaselines().iterator();
                try {
                    while (eachBaseline.hasNext()) {
                        AssignmentBaseline baseline = eachBaseline.next();
                        // A baseline item is kept only if the baseline number and item type match
                        // and it lies wholly inside the clamped range.
                        if (baseline.getTimephasedData() != null && baseline.getBaselineNumber() == baselineNumber) {
                            Iterator<TimephasedData> each = baseline.getTimephasedData().iterator();
                            try {
                                while (each.hasNext()) {
                                    TimephasedData data = each.next();
                                    if (dataType == data.getTimephasedDataType()
                                            && DateTimeValue.greaterOrEqual(data.getStartValue(), myStart)
                                            && DateTimeValue.lessOrEqual(data.getFinishValue(), myEnd)) {
                                        timephasedItems.addItem(data);
                                    }
                                }
                            } finally {
                                if (Operators.isInstance(each, Disposable.class)) {
                                    ((Disposable) each).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (Operators.isInstance(eachBaseline, Disposable.class)) {
                        ((Disposable) eachBaseline).dispose();
                    }
                }
            }

            return new TimephasedDataBuilder(this, timephasedItems);
        } else {
            // The cache path applies neither the assignment-start clamp nor the -1 mapping; the
            // type and range go into TimephasedQuery as given.
            return new TimephasedDataBuilder(this, DurationMath.filter(timephasedData, new TimephasedQuery(dataType, myStart.copy(), myEnd.copy())));
        }

    }

    /**
     * Rebuilds lazily on first read; getAllTimephasedData is a direct alias of this.
     */
    public final TimephasedDataCollection getTimephasedData() {
        if (timephasedData == null) {
            rebuildTimephasedData();
        }
        return timephasedData;
    }


    /**
     * Retrieve the timephased work for the task, based on the calendar hours.
     *
     * @param rangeStart Start date.
     * @param rangeEnd   End date.
     * @param dataType   Timephased data type.
     * @return TimephasedData instances.
     */
    private IGenericEnumerable<TimephasedData> getSegmentTimephasedData(DateTimeValue rangeStart, DateTimeValue rangeEnd, int dataType) {
        // Maps each type to one segment tree: 1 to actual, 2 to work, 3 to remaining, 82 to actual
        // through the planned conversion, and 81 to actual when a task exists and is not 100
        // percent complete, or to work otherwise. Any other type gives an empty list.
        switch (dataType) {

            case 1: {
                TimephasedSegment work = getActualSegments();
                // The four fetchers differ only in the tree passed to getSegmentRange and, for 82,
                // in calling getPlannedTimephasedData instead of convertSegments.
                TimephasedFetcher workFetcher = new TimephasedFetcher() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                    }

                    @Override
                    public List<TimephasedData> fetchSegments(TimephasedSegment segment, int type) {
                        return ResourceAssignment.this.convertSegments(segment, type);
                    }
                };
                return getSegmentRange(work, rangeStart.copy(), rangeEnd.copy(), workFetcher, 1);
            }
            case 2: {
                TimephasedSegment work = getWorkSegments();
                TimephasedFetcher work2Fetcher = new TimephasedFetcher() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                    }

                    @Override
                    public List<TimephasedData> fetchSegments(TimephasedSegment segment, int type) {
                        return ResourceAssignment.this.convertSegments(segment, type);
                    }
                };
                return getSegmentRange(work, rangeStart.copy(), rangeEnd.copy(), work2Fetcher, 2);

            }
            case 3: {
                TimephasedSegment work = getRemainingSegments();
                TimephasedFetcher work3Fetcher = new TimephasedFetcher() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                    }

                    @Override
                    public List<TimephasedData> fetchSegments(TimephasedSegment segment, int type) {
                        return ResourceAssignment.this.convertSegments(segment, type);
                    }
                };
                return getSegmentRange(work, rangeStart.copy(), rangeEnd.copy(), work3Fetcher, 3);
            }

            case 81: {
                TimephasedSegment work = (getField(Task.class, Asn.TASK.Clone()) != null && getField(Task.class, Asn.TASK.Clone()).get(Tsk.PERCENT_COMPLETE.Clone()).intValue() != 100) ? getActualSegments() : getWorkSegments();
                TimephasedFetcher completeFetcher = new TimephasedFetcher() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                    }

                    @Override
                    public List<TimephasedData> fetchSegments(TimephasedSegment segment, int type) {
                        return ResourceAssignment.this.convertSegments(segment, type);
                    }
                };

                return getSegmentRange(work, rangeStart.copy(), rangeEnd.copy(), completeFetcher, 81);
            }
            case 82: {
                TimephasedSegment work = getActualSegments();
                TimephasedFetcher planedFetcher = new TimephasedFetcher() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                    }

                    @Override
                    public List<TimephasedData> fetchSegments(TimephasedSegment segment, int type) {
                        return ResourceAssignment.this.getPlannedTimephasedData(segment, type);
                    }
                };
                return getSegmentRange(work, rangeStart.copy(), rangeEnd.copy(), planedFetcher, 82);

            }
            default:
                return new List<TimephasedData>();
        }

    }

    /**
     * Calculates the units string for this resource assignment
     * and returns it.
     *
     * @return String
     */
    final String getUnitsLabel() {
        // With no resource, the label stays empty. A resource of type 1 shows its units scaled by
        // 100 unless that value is 100. A resource of type 2 shows its formatted cost unless the
        // cost is zero. Any other type shows the units together with the material label.
        String unitsLabel = StringHelper.EMPTY;
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());

        if (resource == null) {
            return unitsLabel;
        }

        if (resource.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 1) {
            // Units 0.5 becomes 50 and gets a label, while units 1.0 becomes 100 and leaves the
            // label empty.
            int intUnitsValue = Operators.toInt32(Double.valueOf(getField(Double.class, Asn.UNITS.Clone()).doubleValue() * 100.0), 14);
            if (intUnitsValue != 100) {
                unitsLabel = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(intUnitsValue)});
            }
        } else if (resource.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 2) {
            if (DecimalValue.notEquals(getDecimalField(DecimalValue.class, Asn.COST.Clone()), Operators.toDecimal(Integer.valueOf(0), 9))) {
                // The owning task's project supplies the currency format, so a non-zero cost needs
                // a task to be set.
                String formattedCost = StringHelper.format(getField(Task.class, Asn.TASK.Clone()).getParentProject().getCurrencyFormat(),
                        new Object[]{getDecimalField(DecimalValue.class, Asn.COST.Clone()).copy()});
                unitsLabel = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{formattedCost});
            }
        } else {
            String materialLabel = resource.getFieldValue(Rsc.MATERIAL_LABEL.Clone());
            if (materialLabel == null) {
                materialLabel = StringHelper.EMPTY;
            }
            unitsLabel = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getField(Double.class, Asn.UNITS.Clone()), materialLabel});
        }

        return unitsLabel;
    }

    /**
     * Retrieve the work for the task.
     *
     * @return Work duration.
     */
    private Duration getWorkDuration() {
        // An assignment with no resource and zero work takes the task's work, or its duration when
        // the task work is zero. With no task, the assignment's own zero work is kept instead of a
        // new Duration.
        Duration work = getField(Duration.class, Asn.WORK.Clone()).Clone();
        if (getField(Resource.class, Asn.RESOURCE.Clone()) == null && TimeInterval.isEqual(getField(Duration.class, Asn.WORK.Clone()).toTimeInterval(), TimeInterval.ZERO)) {
            Task ownerTask = getField(Task.class, Asn.TASK.Clone());
            if (ownerTask != null) {
                ownerTask.get((!ownerTask.get(Tsk.WORK.Clone()).isZero() ? Tsk.WORK : Tsk.DURATION).Clone()).CloneTo(work);
            }
        }
        return work;
    }

    /**
     * An assignment has no children.
     *
     * @return false
     */
    @Override
    public final boolean hasChildren() {
        return false;
    }

    /**
     * Only the actual and work trees decide whether rebuildTimephasedData uses segment data; a
     * remaining tree on its own leads to the calculated path.
     */
    private boolean hasSegments() {
        return getActualSegments() != null || getWorkSegments() != null;
    }

    /**
     * Gets hash code for the object.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // overflow is fine, just wrap
        int hash = 17;
        // The seed becomes 17 * 31 + 17 = 544 before the task hash is mixed in. Only the task and
        // the resource enter the hash, so assignments that equals treats as equal get equal
        // hashes.
        hash = hash * 31 + hash;
        hash = hash * 31 + ((getField(Task.class, Asn.TASK.Clone()) != null) ? getField(Task.class, Asn.TASK.Clone()).hashCode() : 0);
        if (getField(Resource.class, Asn.RESOURCE.Clone()) != null) {
            hash = hash * 31 + getField(Resource.class, Asn.RESOURCE.Clone()).hashCode();
        }
        return hash;
    }

    /**
     * Value indicates that resource assignment is complete.
     *
     * @return Boolean
     */
    final boolean isComplete() {
        // Only exactly 100 counts as complete.
        return getField(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone()).intValue() == 100;
    }

    /**
     * Value indicates that the resource assignment's resource is a cost resource.
     *
     * @return Boolean
     */
    final boolean isCostResource() {
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        return resource != null && resource.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 2;
    }

    /**
     * Value indicates that the resource assignment's resource is of type 0.
     *
     * @return Boolean
     */
    final boolean isWorkResource() {
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        return resource != null && resource.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 0;
    }

    /**
     * The calculated flag is read here and by distributeWork, createWorkData and
     * isMaterialResource; it is not set by any member shown.
     */
    final boolean isCalculated() {
        return calculated;
    }

    /**
     * True if the assignment is calculated and its resource is of type 1.
     *
     * @return Boolean
     */
    final boolean isMaterialResource() {
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        return isCalculated() && resource != null && resource.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 1;
    }

    /**
     * Indicates whether the assignment has a task and a resource that is not the null resource.
     *
     * @return Boolean
     */
    final boolean hasOwnCalendar() {
        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        // Needs a task and a resource whose IS_NULL flag is false. When this holds, distributeWork
        // and createWorkData scale calendar work by the units instead of averaging it.
        return (getField(Task.class, Asn.TASK.Clone()) != null && resource != null && !resource.getField(NullableBool.class, Rsc.IS_NULL.Clone()).getValue());
    }

    final boolean isWorkResourceOwned() {
        // hasOwnCalendar guarantees a resource before its type is read, so the second test cannot
        // meet a missing resource.
        return hasOwnCalendar() && getField(Resource.class, Asn.RESOURCE.Clone()).getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 1;
    }

    /**
     * Indicates if the resource assignment is scheduleable.
     *
     * @return Boolean.
     */
    final boolean isScheduleable() {
        Resource res = getField(Resource.class, Asn.RESOURCE.Clone());
        // An assignment with no resource counts as schedulable, as does one whose resource has
        // type 1; updateFinish leaves the finish alone in every other case.
        return res == null || res.getField(Integer.class, Rsc.TYPE.Clone()).intValue() == 1;
    }

    /**
     * Builds planned cost items from one segment tree. It returns nothing for a null segment, or
     * when there is work but the units are close to zero. A segment without sub-segments is
     * handled as a single piece. Sub-segment work and durations are cumulative, so each piece uses
     * the difference from the previous one: cumulative work of 8h then 20h gives pieces of 8h and
     * 12h. The resource's standard rate is read for every piece, so a resource must be set.
     */
    private List<TimephasedData> getPlannedTimephasedData(TimephasedSegment segment, int dataType) {
        List<TimephasedData> workList = new List<TimephasedData>();
        if (segment != null && segment != new TimephasedSegment()) {
            boolean multipleSegments = TimeInterval.compare(segment.getWork().copy(), TimeInterval.ZERO.copy()) == 1;
            double units = getField(Double.class, Asn.UNITS.Clone()).doubleValue();
            if (multipleSegments && DurationMath.nearlyEquals(units, 0.0)) {
                return workList;
            }

            if (segment.getSegments().size() == 0) {
                workList.addRange(createPlannedData(segment.getStart().copy(), segment.getDuration().copy(), segment.getWork().copy(), getCalendar(), segment.getUnits(), dataType, getField(Resource.class, Asn.RESOURCE.Clone()).getDecimalField(DecimalValue.class, Rsc.STANDARD_RATE.Clone()).copy()));
            }

            TimeInterval primaryWork = TimeInterval.ZERO.copy();
            TimeInterval secondaryWork = TimeInterval.ZERO.copy();

            Iterator each = segment.getSegments().iterator();
            try {
                while (each.hasNext()) {
                    TimephasedSegment assignment = (TimephasedSegment) each.next();
                    workList.addRange(createPlannedData(assignment.getStart().copy(), TimeInterval.subtract(assignment.getDuration(), secondaryWork).copy(), TimeInterval.subtract(assignment.getWork(), primaryWork).copy(), getCalendar(), assignment.getUnits(), dataType, getField(Resource.class, Asn.RESOURCE.Clone()).getDecimalField(DecimalValue.class, Rsc.STANDARD_RATE.Clone()).copy()));

                    // The running totals are set to this sub-segment's cumulative values, not
                    // added to, which keeps the differences right for the next sub-segment.
                    assignment.getWork().copyTo(primaryWork);
                    assignment.getDuration().copyTo(secondaryWork);
                }
            } finally {
                if (Operators.isInstance(each, Disposable.class)) {
                    ((Disposable) each).dispose();
                }
            }
        }
        return workList;
    }

    /**
     * Splits the span from segmentStart to the calendar finish into windows one day long, followed
     * by one partial window. Each full window is worth its calendar work times the units, in
     * hours, times the rate; for example, 6h at units 1 and rate 50 gives 300. The partial window
     * takes its value from the cost accumulator divided by 100. When there is no remaining work,
     * every window gets 0.
     */
    private IGenericEnumerable<TimephasedData> createPlannedData(DateTimeValue segmentStart, TimeInterval totalWorkTime, TimeInterval totalRemainingWork, Calendar calendar, double units, int dataType, DecimalValue rate) {
        CostAccumulator costAccumulator = new CostAccumulator();
        List<TimephasedData> list = new List<TimephasedData>();
        DateTimeValue start = segmentStart.copy();
        DateTimeValue finish = calendar.addWork(segmentStart.copy(), totalWorkTime.copy()).copy();
        DateTimeValue intervalEnd = segmentStart.addDays(1.0).copy();
        boolean lastWorkDateFound = TimeInterval.compare(totalRemainingWork.copy(), TimeInterval.ZERO.copy()) == 1;

        while (DateTimeValue.lessOrEqual(intervalEnd, finish)) {
            WorkUnit work = calendar.getWorkUnit(start.copy(), intervalEnd.copy());
            if (lastWorkDateFound) {
                TimeInterval totalWork = new TimeInterval(Operators.toDouble(Double.valueOf(work.getWork().toDouble() * units), 14));
                list.addItem(TimephasedDataFactory.create(this, start.copy(), intervalEnd.copy(), totalWork.getTotalHours() * Operators.castToDouble(rate, 15), 4, dataType));
            } else {
                list.addItem(TimephasedDataFactory.create(this, start.copy(), intervalEnd.copy(), 0.0, 4, dataType));
            }
            // The window moves forward by whole days from the segment start, so window edges keep
            // the start's time of day.
            intervalEnd.copyTo(start);
            intervalEnd.addDays(1.0).copyTo(intervalEnd);
        }

        // The tail window exists only when the last full window overshot the finish and some time
        // is left between its start and the finish.
        if (DateTimeValue.greaterThan(intervalEnd, finish) && DateTimeValue.lessThan(start, finish)) {
            WorkUnit work = calendar.getWorkUnit(start.copy(), finish.copy());
            if (lastWorkDateFound) {
                TimeInterval totalWork = new TimeInterval(Operators.toDouble(Double.valueOf(work.getWork().toDouble() * units), 14));
                list.addItem(TimephasedDataFactory.create(this, start.copy(), finish.copy(), Operators.castToDouble(DecimalValue.divide(costAccumulator.accumulate(this, false, totalWork.copy()), Operators.toDecimal(Integer.valueOf(100), 9)), 15), 4, dataType));

            } else {
                list.addItem(TimephasedDataFactory.create(this, start.copy(), finish.copy(), 0.0, 4, dataType));
            }
        }
        return list;

    }

    /**
     * Returns nothing for a null tree or for one that starts before rangeStart. Otherwise it
     * copies the top-level values into a new segment and walks the sub-segments. Each
     * sub-segment's end is its start plus its duration beyond the running total, added in calendar
     * work time. Sub-segments ending by rangeEnd are kept. The first one that runs past rangeEnd
     * is replaced by a piece covering rangeStart to rangeEnd, and collection stops there.
     */
    private IGenericEnumerable<TimephasedData> getSegmentRange(TimephasedSegment work, DateTimeValue rangeStart,
                                                               DateTimeValue rangeEnd, TimephasedFetcher fetcher, int dataType) {

        if (work == null) {
            return new List<TimephasedData>();
        }

        TimephasedSegment target = new TimephasedSegment();
        if (DateTimeValue.greaterOrEqual(work.getStart(), rangeStart)) {
            target.setStart(work.getStart().copy());
            target.setDuration(work.getDuration().copy());
            target.setWork(work.getWork().copy());
            target.setUnits(work.getUnits());
            TimeInterval secondaryWork = TimeInterval.ZERO.copy();
            Iterator each = work.getSegments().iterator();
            try {
                while (each.hasNext()) {
                    TimephasedSegment assignment = (TimephasedSegment) each.next();
                    DateTimeValue end = getCalendar().addWork(assignment.getStart().copy(), TimeInterval.subtract(assignment.getDuration(), secondaryWork).copy()).copy();
                    if (DateTimeValue.greaterThan(end, rangeEnd)) {
                        // The replacement piece keeps the sub-segment's start and units, but its
                        // duration and work come from the requested range, not from the
                        // sub-segment.
                        target.getSegments().addItem(new TimephasedSegment(DateTimeValue.subtract(rangeEnd, rangeStart).copy(), assignment.getStart().copy(), getCalendar().getWorkUnit(rangeStart.copy(), rangeEnd.copy()).getWork().copy(), assignment.getUnits()));
                        return fetcher.fetchSegments(target, dataType);
                    }
                    if (DateTimeValue.lessOrEqual(end, rangeEnd)) {
                        target.getSegments().addItem(assignment);
                    }
                    // An end exactly at rangeEnd stops collection after that sub-segment has been
                    // kept.
                    if (DateTimeValue.isEqual(end, rangeEnd)) {
                        return fetcher.fetchSegments(target, dataType);
                    }
                    TimeInterval.add(secondaryWork, assignment.getDuration()).copyTo(secondaryWork);
                }
            } finally {
                if (Operators.isInstance(each, Disposable.class)) {
                    ((Disposable) each).dispose();
                }
            }
            return fetcher.fetchSegments(target, dataType);
        }

        return new List<TimephasedData>();
    }

    /**
     * Converts the actual, work and remaining trees to types 1, 2 and 3 while the calendar's
     * calculating flag is raised. Overtime is merged into the type-2 values before anything is
     * added, and the builder then receives the items in the order 1, 2, 3.
     */
    private void addSegmentData(TimephasedDataBuilder builder) {
        getCalendar().setCalculating(true);
        List<TimephasedData> remainingWork = convertSegments(getActualSegments(), 1);
        List<TimephasedData> actualWorkProtected = convertSegments(getWorkSegments(), 2);
        List<TimephasedData> actualOvertimeWorkProtected = convertSegments(getRemainingSegments(), 3);

        getCalendar().setCalculating(false);
        mergeOvertime(actualWorkProtected, actualOvertimeWorkProtected);

        builder.addRange(remainingWork);
        builder.addRange(actualWorkProtected);
        builder.addRange(actualOvertimeWorkProtected);
    }

    /**
     * Handles assignments without segments, and only when the contour is not 8. The owning task's
     * project is used when the calendar still has to be resolved. Stop and resume are filled in
     * and stored when unset, then the three ranges are requested. Those requests reach the compute
     * path because the cache is still null while a rebuild runs.
     */
    private void addCalculatedData(TimephasedDataBuilder builder) {
        if (getCalendar() == null) {
            initCalendar(getField(Task.class, Asn.TASK.Clone()).getParentProject());
        }

        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            DateTimeValue stop = getDateField(DateTimeValue.class, Asn.STOP.Clone()).copy();
            // An unset stop becomes the start plus the task's actual duration in calendar work
            // time, or the start itself when there is no task.
            if (DateTimeValue.isEqual(stop, DateTimeValue.MIN_VALUE)) {
                Task task = getField(Task.class, Asn.TASK.Clone());
                TimeInterval actualDuration = ((task == null) ? TimeInterval.ZERO : task.get(Tsk.ACTUAL_DURATION.Clone()).toTimeInterval()).copy();
                getCalendar().addWork(getDateField(DateTimeValue.class, Asn.START.Clone()).copy(), actualDuration.copy()).copyTo(stop);
                setDate(Asn.STOP.Clone(), stop.copy());
            }

            if (DateTimeValue.isEqual(getDateField(DateTimeValue.class, Asn.RESUME.Clone()), DateTimeValue.MIN_VALUE)) {
                // Transform resume date to an actual working date.
                DateTimeValue resumeDateDateTimeValue = (getCalendar().isWorkFinish(stop.copy()) ? getCalendar().getNextWorkStart(stop.copy()) : stop).copy();
                setDate(Asn.RESUME.Clone(), resumeDateDateTimeValue.copy());
            }


            // Type 1 covers resume to finish, type 2 covers start to stop, and type 3 covers the
            // whole assignment.
            builder.addRange(getTimephasedData(getDateField(DateTimeValue.class, Asn.RESUME.Clone()).copy(), getDateField(DateTimeValue.class, Asn.FINISH.Clone()).copy(), 1));
            builder.addRange(getTimephasedData(getDateField(DateTimeValue.class, Asn.START.Clone()).copy(), stop.copy(), 2));
            builder.addRange(getTimephasedData(getDateField(DateTimeValue.class, Asn.START.Clone()).copy(), getDateField(DateTimeValue.class, Asn.FINISH.Clone()).copy(), 3));
        }
    }

    /**
     * Returns nothing for a null segment, for work with units close to zero, and for zero work.
     * Otherwise each sub-segment, or the segment itself when there are none, becomes day items
     * through createWorkData. Sub-segment duration and work are cumulative, so each call receives
     * the difference from the previous sub-segment.
     */
    private List<TimephasedData> convertSegments(TimephasedSegment segment, int dataType) {
        if (segment == null) {
            return new List<TimephasedData>();
        }

        if (TimeInterval.greaterThan(segment.getWork(), TimeInterval.ZERO) && DurationMath.nearlyEquals(getField(Double.class, Asn.UNITS.Clone()).doubleValue(), 0.0)) {
            return new List<TimephasedData>();
        }

        if (TimeInterval.isEqual(segment.getWork(), TimeInterval.ZERO)) {
            return new List<TimephasedData>();
        }

        List<TimephasedData> workList = new List<TimephasedData>();
        if (segment.getSegments().size() != 0) {
            TimeInterval primaryWork = TimeInterval.ZERO.copy();
            TimeInterval secondaryWork = TimeInterval.ZERO.copy();

            // Skip leading sub-segments without work
            int firstIndex = 0;
            // Leading sub-segments with zero work produce no items, and the running totals stay at
            // zero for the first one that has work.
            while (firstIndex < segment.getSegments().size() && TimeInterval.isEqual(((TimephasedSegment) segment.getSegments().getItem(firstIndex)).getWork(), TimeInterval.ZERO)) {
                firstIndex++;
            }

            for (int loopto = segment.getSegments().size() - 1, i = firstIndex; i <= loopto; i++) {
                TimephasedSegment subSegment = (TimephasedSegment) segment.getSegments().getItem(i);
                if (getCalendar().isWorkFinish(subSegment.getStart())) {
                    // The new start is written back into the stored sub-segment, so the change
                    // stays in the tree after this call.
                    subSegment.setStart(getCalendar().getNextWorkingTime(subSegment.getStart()));
                }
                // A sub-segment that exceeds the whole segment in both duration and work is cut to
                // what the segment has left, and the loop ends. For example, cumulative work of
                // 16h before it against 24h for the segment leaves 8h.
                if ((TimeInterval.greaterThan(subSegment.getDuration(), segment.getDuration()) && TimeInterval.greaterThan(subSegment.getWork(), segment.getWork()))) {
                    workList.addRange(createWorkData(subSegment.getStart(), TimeInterval.subtract(segment.getDuration(), secondaryWork), TimeInterval.subtract(segment.getWork(), primaryWork), getCalendar(), subSegment.getUnits(), dataType, true));
                    break;
                } else {
                    // Only the final index is marked as last, and createWorkData passes that flag
                    // to calendar.addWork.
                    workList.addRange(createWorkData(subSegment.getStart(), TimeInterval.subtract(subSegment.getDuration(), secondaryWork), TimeInterval.subtract(subSegment.getWork(), primaryWork), getCalendar(), subSegment.getUnits(), dataType, i == segment.getSegments().size() - 1));
                    primaryWork = subSegment.getWork().copy();
                    secondaryWork = subSegment.getDuration().copy();
                }
            }
        } else {
            DateTimeValue start = segment.getStart().copy();
            if (DateTimeValue.isEqual(start, DateTimeValue.MIN_VALUE)) {
                // An unset segment start falls back to the assignment's start.
                start = getDate(Asn.START);
            }
            workList.addRange(createWorkData(start.copy(), segment.getDuration(), segment.getWork(), getCalendar(), segment.getUnits(), dataType, true));
        }
        return workList;
    }

    /**
     * Computes the finish by adding the work time through the calendar with the last and fixed
     * flags, then emits one item per day-long window from the start, followed by a partial window
     * up to the finish. Days that are not working days get zero, as does every window when no work
     * remains. A window that starts outside working time takes its calendar work, scaled by the
     * units when the assignment has its own calendar or is calculated. Otherwise the window gets
     * the average from distributeWork.
     */
    private IGenericEnumerable<TimephasedData> createWorkData(DateTimeValue segmentStart, TimeInterval totalWorkTime,
                                                              TimeInterval totalRemainingWork, Calendar calendar, double units, int dataType, boolean last) {
        List<TimephasedData> list = new List<TimephasedData>();
        DateTimeValue start = segmentStart.copy();
        // Counts as fixed only when both the remaining work and the units are zero.
        boolean fixedAssignment = (TimeInterval.isEqual(totalRemainingWork, TimeInterval.ZERO) && DurationMath.nearlyEquals(units, 0.0));
        DateTimeValue finish = calendar.addWork(segmentStart.copy(), totalWorkTime.copy(), last, fixedAssignment).copy();
        boolean lastWorkDateFound = calendar.isContinuous();

        DateTimeValue intervalEnd = start.addDays(1.0).copy();
        // The end of the first window is adjusted before the loop. It moves back to the previous
        // work finish when it lands inside a working day but outside working time on a
        // non-continuous calendar, or, on a continuous calendar, when both days are working days.
        // It moves to the day's work start when that is not already the case. It moves back to the
        // previous work finish when the start day works and the next day does not.
        if (!lastWorkDateFound && calendar.isWorkingDay(intervalEnd.copy()) && !calendar.isWorkingTime(intervalEnd.copy())) {
            intervalEnd = calendar.getPreviousWorkFinish(intervalEnd.copy());
        } else if (lastWorkDateFound && calendar.isWorkingDay(start.copy()) && calendar.isWorkingDay(intervalEnd.copy())) {
            intervalEnd = calendar.getPreviousWorkFinish(intervalEnd.copy());
        } else if (calendar.isWorkingDay(intervalEnd.copy()) && !calendar.isWorkStart(intervalEnd.copy())) {
            intervalEnd = calendar.getWorkStart(intervalEnd.copy());
        } else if (calendar.isWorkingDay(segmentStart.copy()) && !calendar.isWorkingDay(intervalEnd.copy())) {
            intervalEnd = calendar.getPreviousWorkFinish(intervalEnd.copy());
        }

        // On a non-continuous calendar, a first window ending exactly at a work finish is pushed
        // to the next working time.
        if (!lastWorkDateFound && calendar.isWorkFinish(intervalEnd.copy())) {
            intervalEnd = calendar.getNextWorkingTime(intervalEnd.copy());
        }

        while (DateTimeValue.lessOrEqual(intervalEnd, finish)) {
            WorkUnit work = calendar.getWorkUnit(start.copy(), intervalEnd.copy());
            if (calendar.isWorkingDay(start.copy())) {
                TimeInterval totalWork = new TimeInterval();
                if (TimeInterval.isEqual(totalRemainingWork, TimeInterval.ZERO)) {
                    TimeInterval.ZERO.copyTo(totalWork);
                } else if (!calendar.isWorkingTime(start.copy())) {
                    work.getWork().copyTo(totalWork);
                    if (hasOwnCalendar() || isCalculated()) {
                        totalWork = new TimeInterval(Operators.toDouble(Double.valueOf(totalWork.toDouble() * units), 14));
                    }
                } else {
                    // distributeWork receives copies of the whole segment's start, finish and
                    // remaining work, so each window gets the same average share of the segment,
                    // not a share of what is left.
                    distributeWork(this, segmentStart.copy(), finish.copy(), totalRemainingWork.copy(), work, calendar, units).copyTo(totalWork);
                }
                list.addItem(TimephasedDataFactory.create(this, start.copy(), intervalEnd.copy(), totalWork.copy(), 4, dataType));
            } else {
                list.addItem(TimephasedDataFactory.create(this, start.copy(), intervalEnd.copy(), TimeInterval.ZERO.copy(), 4, dataType));
            }

            intervalEnd.copyTo(start);
            intervalEnd.addDays(1.0).copyTo(intervalEnd);
        }

        // The tail window switches to a work-finish test on the finish where the loop tested
        // working time at the window start.
        if (DateTimeValue.greaterThan(intervalEnd, finish) && DateTimeValue.lessThan(start, finish)) {
            WorkUnit work = calendar.getWorkUnit(start.copy(), finish.copy());
            if (calendar.isWorkingDay(start.copy())) {
                TimeInterval totalWork = new TimeInterval();
                if (TimeInterval.isEqual(totalRemainingWork, TimeInterval.ZERO)) {
                    TimeInterval.ZERO.copyTo(totalWork);
                } else if (!calendar.isWorkFinish(finish.copy())) {
                    work.getWork().copyTo(totalWork);
                    if (hasOwnCalendar() || isCalculated()) {
                        totalWork = new TimeInterval(Operators.toDouble(Double.valueOf(totalWork.toDouble() * units), 14));
                    }
                } else {
                    distributeWork(this, segmentStart.copy(), finish.copy(), totalRemainingWork.copy(), work, calendar, units).copyTo(totalWork);
                }
                list.addItem(TimephasedDataFactory.create(this, start.copy(), finish.copy(), totalWork.copy(), 4, dataType));
            } else {
                list.addItem(TimephasedDataFactory.create(this, start.copy(), finish.copy(), TimeInterval.ZERO.copy(), 4, dataType));
            }
        }

        return list;
    }

    /**
     * Replaces the split parts with ones built from the given start. When a task is set, its own
     * split parts are cleared as well.
     */
    final void resetSplitParts(DateTimeValue start) {
        setSplitParts(new SplitPartBuilder(this).buildFrom(start.copy()));
        Task task = getField(Task.class, Asn.TASK.Clone());
        if (task != null) {
            task.setSplitParts(null);
        }
    }

    /**
     * The cache is assigned only after all data has been added. Until then,
     * getTimephasedData(range) calls made by addCalculatedData see a null cache and take the
     * compute path instead of filtering a half-built collection.
     */
    final void rebuildTimephasedData() {
        TimephasedDataBuilder builder = new TimephasedDataBuilder(this);
        if (hasSegments()) {
            addSegmentData(builder);
        } else {
            addCalculatedData(builder);
        }
        collectBaselineData(builder);
        timephasedData = builder;
    }

    /**
     * With contour 8, the cache, the segments and the work cache are all kept. Otherwise all of
     * them are dropped, so the next getTimephasedData() call rebuilds through the calculated path,
     * since hasSegments is then false.
     */
    final void clearTimephasedData() {
        if (getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() != 8) {
            setTimephasedData(null);
            setActualSegments(null);
            setWorkSegments(null);
            setRemainingSegments(null);
            setWorkCache(null);
        }
    }

    /**
     * The raw value is converted through the key's descriptor first, then stored through setValue
     * with its interception.
     */
    public final <T> void set(Key<T, Integer> key, T val) {
        PropertyDescriptor descriptor = key.getDescriptor();
        setValue(descriptor, descriptor.convert(val));
    }

    /**
     * Returns true when the calculation engine has taken the change, and the caller then stores
     * nothing. Without a parent project, nothing is intercepted.
     */
    private boolean interceptSet(int fieldId, Object value) {
        return getParentProject() != null && getParentProject().getCalcEngine().handleAssignmentChange(this, fieldId, value);
    }

    /**
     * Tries the task calendar, then the resource calendar, then the project calendar when the
     * calendar is still null or empty, and finally a standard calendar. A base calendar uid below
     * -1 then replaces the choice with the project calendar, or a standard one, provided a project
     * is given; uid -2 is replaced while uid -1 is kept.
     */
    final void initCalendar(Project project) {
        Calendar calendar = null;

        Task task = getField(Task.class, Asn.TASK.Clone());
        if (task != null && task.get(Tsk.CALENDAR.Clone()) != null) {
            calendar = task.get(Tsk.CALENDAR.Clone());
        }

        Resource resource = getField(Resource.class, Asn.RESOURCE.Clone());
        if (calendar == null && resource != null) {
            calendar = resource.getField(Calendar.class, Rsc.CALENDAR.Clone());
        }

        if ((calendar == null || calendar.isEmpty()) && project != null) {
            calendar = project.get(Prj.CALENDAR.Clone());
        }

        if (calendar == null) {
            calendar = Calendar.createStandardCalendar();
        }

        if (calendar.getBaseCalendar() != null) {
            if (calendar.getBaseCalendar().getUid() < -1 && project != null) {
                Calendar temp = project.get(Prj.CALENDAR.Clone());
                if (temp == null) {
                    temp = Calendar.createStandardCalendar();
                }
                calendar = temp;
            }
        }

        setCalendar(calendar);
    }

    /**
     * With an elapsed task duration, the finish is the start plus that duration, with no calendar
     * involved. A non-schedulable assignment keeps its stored finish. Otherwise the finish is the
     * start plus the work in calendar time, using the primary and default calendars. The work is
     * the factory-calculated work with an own calendar, or the task duration otherwise, which
     * needs a task to be set.
     */
    final void updateFinish() {
        DateTimeValue finish = new DateTimeValue();

        if (getField(Task.class, Asn.TASK.Clone()) != null && getField(Task.class, Asn.TASK.Clone()).get(Tsk.DURATION.Clone()).isElapsed()) {
            DateTimeValue.add(getDateField(DateTimeValue.class, Asn.START.Clone()), getField(Task.class, Asn.TASK.Clone()).get(Tsk.DURATION.Clone()).toTimeInterval()).copyTo(finish);
        } else if (!isScheduleable()) {
            return;
        } else {
            Calendar cal = null, def = null;

            // Single-element arrays act as out parameters for getCalendarAndDefaultCalendar.
            Calendar[] calendarHolder = {cal};
            Calendar[] defaultCalendarHolder = {def};
            getCalendarAndDefaultCalendar(calendarHolder, defaultCalendarHolder);
            cal = calendarHolder[0];
            def = defaultCalendarHolder[0];

            TimeInterval remainingWork = (hasOwnCalendar() ? TimephasedDataFactory.calculateWork(this) : getField(Task.class, Asn.TASK.Clone()).get(Tsk.DURATION.Clone()).toTimeInterval()).copy();

            cal.addWork(getDateField(DateTimeValue.class, Asn.START.Clone()).copy(), remainingWork.copy(), def).copyTo(finish);
        }

        setDate(Asn.FINISH.Clone(), finish.copy());
    }

    /**
     * Dates are stored under the key's date descriptor and pass through the same interception as
     * other fields.
     */
    void setDate(Key<Date, Integer> key, DateTimeValue value) {
        setValue(key.getDateDescriptor(), value.copy());
    }


    @Override
    <T> void setValue(PropertyDescriptor<T, Integer, ?> property, T value) {
        // Interception uses the numeric property id, so the calculation engine sees the field id
        // and not the descriptor.
        if (interceptSet(property.getId().intValue(), value)) {
            return;
        }

        valueStore.set(property, value);
    }

    /**
     * Sets the work contour within a calculation session of the parent project.
     *
     * @param value The work contour value to set.
     */
    final void setWorkContour(int value) {
        // The calculation session is closed by try-with-resources after the contour is written,
        // even if the write throws; getParentProject() must be non-null here.
        try (CalculationSession calculationContext = getParentProject().beginCalculation(new CalculationScope(getParentProject().getCalcEngine()))) {
            setField(Integer.class, Asn.WORK_CONTOUR.Clone(), Integer.valueOf(value));
        }
    }

    /**
     * Represents current resource assignment as string.
     *
     * @return String
     */
    @Override
    public String toString() {
        // Formats the task, a line break, the resource and the work value, using decoded format
        // strings.
        return StringHelper.format(StringDecoder.decode(new byte[]{}),
                new Object[]{getField(Task.class, Asn.TASK.Clone()), EnvironmentInfo.getNewLine(), StringDecoder.decode(new byte[]{}) + getField(Resource.class, Asn.RESOURCE.Clone()),
                        StringHelper.concat(new Object[]{StringDecoder.decode(new byte[]{}), getField(Duration.class, Asn.WORK.Clone()), StringDecoder.decode(new byte[]{})})});
    }


    /**
     * For each work item, every overtime item lying wholly inside it rewrites the work item's text
     * value from the sum of the work and overtime amounts: whole hours truncated, then minutes,
     * then seconds. For example, 7h30m of work plus 1h45m of overtime gives 9, 15 and 0. Items
     * whose text value is null or empty are left alone.
     */
    private void mergeOvertime(IGenericEnumerable<TimephasedData> timephasedWork, IGenericEnumerable<TimephasedData> timephasedOvertimeWork) {
        // Partially split work - see which overtime values apply to each work value
        List<TimephasedData> overtimeWork = new List<TimephasedData>(timephasedOvertimeWork);
        Iterator<TimephasedData> each = timephasedWork.iterator();
        try {
            while (each.hasNext()) {
                TimephasedData work = each.next();
                Iterator<TimephasedData> eachOvertime = overtimeWork.iterator();
                try {
                    while (eachOvertime.hasNext()) {
                        TimephasedData overtime = eachOvertime.next();
                        if (DateTimeValue.greaterOrEqual(overtime.getStartValue(), work.getStartValue()) && DateTimeValue.lessOrEqual(overtime.getFinishValue(), work.getFinishValue())) {
                            if (!StringHelper.isNullOrEmpty(overtime.getValue()) && !StringHelper.isNullOrEmpty(work.getValue())) {
                                TimeInterval fullWork = TimeInterval.add(work.getWorkValue(), overtime.getWorkValue()).copy();
                                work.setValue(StringHelper.concatStrings(new String[]{StringDecoder.decode(new byte[]{}),
                                        Int64Helper.toText(MathHelper.truncate(fullWork.getTotalHours())),
                                        StringDecoder.decode(new byte[]{}), Int32Helper.toText(fullWork.getMinutes()), StringDecoder.decode(new byte[]{}), Int32Helper.toText(fullWork.getSeconds()),
                                        StringDecoder.decode(new byte[]{})}));
                            }
                        }
                    }
                } finally {
                    if (Operators.isInstance(eachOvertime, Disposable.class)) {
                        ((Disposable) eachOvertime).dispose();
                    }
                }
            }
        } finally {
            if (Operators.isInstance(each, Disposable.class)) {
                ((Disposable) each).dispose();
            }
        }
    }

    /**
     * Any reader of this can trigger a full rebuild when the cache is empty.
     */
    final TimephasedDataCollection getAllTimephasedData() {
        return getTimephasedData();
    }

    final <T> T getField(Class<T> type, Key<T, Integer> key) {
        return get(key);
    }

    /**
     * Dates are read through the key's date descriptor, not through the generic descriptor that
     * get uses.
     */
    final DateTimeValue getDate(Key<Date, Integer> property) {
        return valueStore.get(property.getDateDescriptor());
    }

    final DateTimeValue getDateField(Class<DateTimeValue> type, Key<Date, Integer> key) {
        return getDate(key);
    }

    /**
     * Decimals are read through the key's decimal descriptor.
     */
    final DecimalValue getDecimal(Key<BigDecimal, Integer> property) {
        return valueStore.get(property.getDecimalDescriptor());
    }

    final DecimalValue getDecimalField(Class<DecimalValue> type, Key<BigDecimal, Integer> key) {
        return getDecimal(key);
    }


    /**
     * The type argument is ignored, and the value goes through set, where the descriptor converts
     * it.
     */
    final <T> void setField(Class<T> type, Key<T, Integer> key, T value) {
        set(key, value);
    }

    /**
     * Unlike set, the value is not converted through a descriptor. It is intercepted by key id and
     * then stored under the decimal descriptor.
     */
    final void setDecimal(Key<BigDecimal, Integer> key, DecimalValue value) {
        if (interceptSet(key.getId().intValue(), value)) {
            return;
        }

        valueStore.set(key.getDecimalDescriptor(), value.copy());
    }

    final void setDecimalField(Class<DecimalValue> type, Key<BigDecimal, Integer> key, DecimalValue value) {
        setDecimal(key, value);
    }
}
