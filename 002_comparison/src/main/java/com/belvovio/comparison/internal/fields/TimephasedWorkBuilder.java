/*
 * Spreads an amount of work for one resource assignment over the working days of its calendar and
 * returns it as a list of timephased records. buildTimephasedWork walks the calendar day by day
 * from a start date. For each working day, getWorkInInterval picks a share by splitting the whole
 * duration into ten equal segments weighted by the contour's row in DISTRIBUTION_CURVES,
 * delegating to getWorkForward or getWorkBackward. The segment index and the offset into it are
 * carried between days in one-element int arrays that these helpers update in place.
 * fillZeroValues may then rewrite zero-valued records and recalculate the assignment.
 * getTimephasedWorkForCalendar is a flat per-day spread used for baseline work, and the
 * actual-work methods rewrite default records with rate amounts.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.Dictionary;
import com.belvovio.comparison.internal.fields.runtime.collections.List;
import com.belvovio.comparison.internal.fields.runtime.convert.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.globalization.FormatProvider;
import com.belvovio.comparison.internal.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.fields.runtime.system.IntParser;
import com.belvovio.comparison.internal.fields.runtime.system.LongMath;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;

class TimephasedWorkBuilder
{
    // Per work contour: weights of the ten work segments.
    private static final Dictionary<Integer, double[]> DISTRIBUTION_CURVES;
    // Per work contour: factor stretching the duration.
    private static final Dictionary<Integer, Double> CURVE_FACTORS;
    /**
     * Source of every cached value read here; fillZeroValues, and getTimephasedWorkForCalendar
     * when committing, also write back into it.
     */
    private ResourceAssignment assignment;
    /**
     * Fixed at construction; when true, buildTimephasedWork moves to the date reached by adding
     * the day's share through the calendar instead of jumping to the next working day.
     */
    private boolean usesBaseCalendar;
    
    public TimephasedWorkBuilder(final ResourceAssignment assignment) {
        super();
        this.assignment = assignment;
        // A null calendar leaves the flag false, so the next-working-day stepping is used.
        this.usesBaseCalendar = (assignment.getCalendarOrDefault() != null && assignment.getCalendarOrDefault().isContinuousWeek());
    }
    
    public List<TimephasedValue> getTimephasedWork(final Coordinate start, final CellAnchor work, final int type, final boolean commit) {
        // A work value equal to a freshly constructed CellAnchor yields an empty list without
        // reading the assignment at all.
        if (CellAnchor.areEqual(work, new CellAnchor())) {
            return new List<TimephasedValue>();
        }
        // buildTimephasedWork takes the type before the work amount, so the arguments are
        // reordered here.
        return this.buildTimephasedWork(start.copy(), type, work.copy(), commit);
    }
    
    public List<TimephasedValue> getDefaultTimephasedWork(final Coordinate start, final CellAnchor work, final boolean commit) {
        if (CellAnchor.areEqual(work, new CellAnchor())) {
            return new List<TimephasedValue>();
        }
        // The record type is always the fixed code 81 on this path.
        return this.getTimephasedWork(start.copy(), work.copy(), 81, commit);
    }
    
    public List<TimephasedValue> getTimephasedActualWork(final Coordinate start, final CellAnchor actual, final int type, final boolean commit) {
        // Records are laid out as ordinary work for the actual amount, then reused in place as
        // actual-work records.
        final List<TimephasedValue> defaultWork = this.getDefaultTimephasedWork(start.copy(), actual.copy(), commit);
        final List<TimephasedValue> actualWork = new List<TimephasedValue>();
        final int accrueValue = this.assignment.getCachedValue(AssignmentKey.RESOURCE).get(FieldKey.ACCRUE_AT);
        for (final TimephasedValue item : defaultWork) {
            final TimephasedValue value = item;
            value.setTimephasedDataType(type);
            // With accrual 1 or -1 each record carries the rate amount of its own hours. Otherwise
            // the records are blanked, and one record later receives the rate for the whole actual
            // amount.
            if (accrueValue == 1 || accrueValue == -1) {
                // The rate amount is multiplied by 100 before being formatted with the default
                // format provider.
                value.setValue(Geometry.multiply(this.assignment.getRateAmount(false, item.parseValue().copy()), BitUtils.toDecimal((Object)100, 9)).format(FormatProvider.getDefault()));
            }
            else {
                value.setValue(StringUtils.EMPTY);
            }
            actualWork.add(value);
        }
        final String rate = Geometry.multiply(this.assignment.getRateAmount(false, actual.copy()), BitUtils.toDecimal((Object)100, 9)).format(FormatProvider.getDefault());
        // Accrual 0 puts the whole rate on the first record and accrual 2 on the last. For
        // example, with three records and accrual 2, the first two stay empty. The size check
        // covers an empty actual amount, for which no records exist.
        if (accrueValue == 0 && actualWork.size() > 0) {
            ((TimephasedValue)actualWork.get(0)).setValue(rate);
        }
        if (accrueValue == 2 && actualWork.size() > 0) {
            ((TimephasedValue)actualWork.get(actualWork.size() - 1)).setValue(rate);
        }
        return actualWork;
    }
    
    public List<TimephasedValue> getDefaultTimephasedActualWork(final Coordinate start, final CellAnchor actual, final boolean commit) {
        // Same as getTimephasedActualWork with the fixed record type 82.
        return this.getTimephasedActualWork(start.copy(), actual.copy(), 82, commit);
    }
    
    public List<TimephasedValue> getTimephasedBaselineWork(final Coordinate start, final CellAnchor baseline, final int type, final boolean commit) {
        if (this.assignment == null) {
            return new List<TimephasedValue>();
        }
        // Baseline records are produced only when the assignment has a real start, a real finish
        // (neither equal to Coordinate.MIN_VALUE) and a calendar; otherwise the list is empty.
        if (!Coordinate.areEqual(this.assignment.getCachedValue(AssignmentKey.START).copy(), Coordinate.MIN_VALUE.copy()) && !Coordinate.areEqual(this.assignment.getCachedValue(AssignmentKey.FINISH).copy(), Coordinate.MIN_VALUE.copy()) && this.assignment.getCalendarOrDefault() != null) {
            return this.getTimephasedWorkForCalendar(start.copy(), this.assignment.getCalendarOrDefault(), baseline.copy(), type, commit);
        }
        return new List<TimephasedValue>();
    }
    
    /**
     * Derives the span the work is spread over. If isNotPercentComplete holds, the task duration
     * is returned as is. Otherwise the result is work divided by units and by the contour factor;
     * for example, work total 40, units 0.5 and contour 1 (factor 0.6) give 40 / 0.5 / 0.6 ≈ 133.3
     * in the same units.
     */
    static CellAnchor getWorkDuration(final ResourceAssignment assignment) {
        if (assignment.isNotPercentComplete()) {
            return assignment.getCachedValue(AssignmentKey.TASK).get(PropertyKeys2.DURATION).getTimeSpan();
        }
        // Units below 1e-7 are treated as none, which keeps the division below from blowing up.
        if (assignment.getCachedValue(AssignmentKey.UNITS) < 1.0E-7) {
            return CellAnchor.ZERO;
        }
        // Planned work is preferred, and the plain WORK value is used only when planned work is
        // zero.
        final CellAnchor workAmount = CellAnchor.areEqual(assignment.getCachedValue(AssignmentKey.PLANNED_WORK).getTimeSpan(), CellAnchor.ZERO) ? assignment.getCachedValue(AssignmentKey.WORK).getTimeSpan() : assignment.getCachedValue(AssignmentKey.PLANNED_WORK).getTimeSpan().copy();
        // Contour 8 returns the work unscaled, skipping both the units and the factor divisions.
        if (assignment.getCachedValue(AssignmentKey.WORK_CONTOUR) == 8) {
            return workAmount;
        }
        final double curveFactor = TimephasedWorkBuilder.CURVE_FACTORS.get(assignment.getCachedValue(AssignmentKey.WORK_CONTOUR));
        return CellAnchor.fromTotal(workAmount.getTotal() / assignment.getCachedValue(AssignmentKey.UNITS) / curveFactor);
    }
    
    static CellAnchor getDurationForUnit(final ResourceAssignment assignment, final IsoDuration duration) {
        // Converts through toWorkUnits, so the duration is scaled by units and contour factor.
        return toWorkUnits(assignment, duration.getTimeSpan().copy());
    }
    
    static CellAnchor toWorkUnits(final ResourceAssignment assignment, final CellAnchor value) {
        // The inverse of the scaling in getWorkDuration: the value is multiplied by units and
        // factor and converted to an int. For example, 100 × 0.5 × 0.6 gives 30.
        final double curveFactor = TimephasedWorkBuilder.CURVE_FACTORS.get(assignment.getCachedValue(AssignmentKey.WORK_CONTOUR));
        return CellAnchor.fromTotal(BitUtils.toInt((Object)(value.getTotal() * assignment.getCachedValue(AssignmentKey.UNITS) * curveFactor), 14));
    }
    
    List<TimephasedValue> getTimephasedWorkRange(final int type) {
        // Spreads the assignment's whole WORK from its START date without committing.
        return this.getTimephasedWorkFor(type, assignment.getCachedValue(AssignmentKey.WORK).getTimeSpan().copy());
    }
    
    List<TimephasedValue> getTimephasedWorkForInterval(final Coordinate start, final int type, final IsoDuration duration, final boolean commit) {
        return this.buildTimephasedWork(start.copy(), type, duration.getTimeSpan().copy(), commit);
    }
    
    List<TimephasedValue> buildTimephasedWork(final Coordinate start, final int type, final CellAnchor work, final boolean commit) {
        List<TimephasedValue> result = new List<TimephasedValue>();
        // For contour 8 without commit, nothing is computed and the assignment's stored work data
        // is returned instead.
        if (!this.isElapsedUnits(commit)) {
            // workDate is the span the contour is stretched over; when isNotPercentComplete holds,
            // it also replaces the work amount, so the spread total equals that span.
            final CellAnchor workDate = getWorkDuration(assignment).copy();
            if (assignment.isNotPercentComplete()) {
                workDate.copyTo(work);
            }
            final WorkCalendar calendar = assignment.getCalendarOrDefault();
            // Each of the ten segments gets one tenth of the span, rounded up; a total of 95 gives
            // segments of 10.
            final int elapsedDuration = BitUtils.toInt((Object)LongMath.ceiling(workDate.getTotal() / 10.0), 14);
            final CellAnchor timephasedUnits = new CellAnchor();
            Coordinate currentDate = this.getStartDate(start.copy()).copy();
            // Offset into the current segment, carried from one day to the next.
            int remainingElapsedDuration = 0;
            int iteration = 0;
            // Held in an array so getWorkRate can replace the segment length for tasks of type 1.
            final int[] segmentDuration = { elapsedDuration };
            final double workRate = this.getWorkRate(work.copy(), segmentDuration);
            final int timephasedSize = segmentDuration[0];
            // Stops after all ten segments are used or once the allocated work reaches the target;
            // any shortfall is emitted after the loop as one remainder record.
            while (iteration < 10 && CellAnchor.isLess(timephasedUnits, work)) {
                // newDate is where the walk goes next: the following calendar day after a day off,
                // otherwise the calendar's next working day.
                final Coordinate newDate = this.shiftToWorkingDay(currentDate.copy(), calendar).copy();
                // Dates strictly between STOP and RESUME jump straight to RESUME without producing
                // a record or consuming a segment.
                if (this.isInOverrideRange(currentDate.copy())) {
                    assignment.getCachedValue(AssignmentKey.RESUME).copy().copyTo(currentDate);
                    continue;
                }
                final Interval dayInterval = calendar.getWorkInterval(currentDate.copy(), newDate.copy());
                // A day counts as non-working if the calendar says so, or, when committing, if it
                // is outside the assignment's intervals.
                if (this.isNonWorking(currentDate.copy(), commit)) {
                    // A committed day outside the intervals that also lies after the finish of the
                    // last interval is not skipped; it falls through to the break and ends the
                    // walk.
                    if (!this.isRemainderDay(currentDate.copy(), commit) || !Coordinate.isAfter(currentDate, assignment.getIntervals().getItem(assignment.getIntervals().getCount() - 1).getFinish())) {
                        // Days before the requested start are walked but produce no record.
                        if (Coordinate.isAfterOrEqual(currentDate, start)) {
                            result.add(this.createTimephasedData(dayInterval.getStart().copy(), newDate.copy(), CellAnchor.ZERO.copy(), 4, type));
                        }
                        newDate.copyTo(currentDate);
                        continue;
                    }
                }
                else {
                    // The day's working span as an int, compared against the segment length to
                    // choose how the share is weighted.
                    final int intervalDuration = BitUtils.toInt((Object)dayInterval.getSpan().getTotal(), 14);
                    // Wrapped in arrays so getWorkInInterval can advance the segment index and
                    // offset; both are copied back right after the call.
                    final int[] iteration2 = { iteration };
                    final int[] remainingElapsedDuration2 = { remainingElapsedDuration };
                    final CellAnchor timephased = this.getWorkInInterval(intervalDuration, timephasedSize, workRate, remainingElapsedDuration2, iteration2, timephasedUnits.copy(), work.copy()).copy();
                    iteration = iteration2[0];
                    remainingElapsedDuration = remainingElapsedDuration2[0];
                    // A share that would overshoot the target is rejected; the break then leaves
                    // the rest to the remainder record.
                    if (CellAnchor.isLessOrEqual(CellAnchor.add(timephasedUnits, timephased), work)) {
                        final Coordinate newDate2 = calendar.addDurationWithFlags(currentDate.copy(), timephased.copy(), true, false).copy();
                        if (Coordinate.isAfterOrEqual(currentDate, start)) {
                            // A share that exactly completes the work ends at the day interval's
                            // finish; other shares end at the next date of the walk.
                            if (CellAnchor.areEqual(CellAnchor.add(timephasedUnits, timephased), work)) {
                                result.add(this.createTimephasedData(dayInterval.getStart().copy(), dayInterval.getFinish().copy(), timephased.copy(), 4, type));
                            }
                            else {
                                result.add(this.createTimephasedData(dayInterval.getStart().copy(), newDate.copy(), timephased.copy(), 4, type));
                            }
                            // Only days on or after the start add to the allocated total, so
                            // shares computed for earlier days consume segment state but not work.
                            CellAnchor.add(timephasedUnits, timephased).copyTo(timephasedUnits);
                        }
                        if (this.usesBaseCalendar) {
                            newDate2.copyTo(currentDate);
                        }
                        else {
                            newDate.copyTo(currentDate);
                        }
                        continue;
                    }
                }
                break;
            }
            // Leftover work becomes one record over the time the calendar needs to perform it from
            // the current date. Its value is the leftover times workRate as an int; for example,
            // target 40, allocated 36 and rate 0.5 give a value of 2.
            final CellAnchor remainingUnits = CellAnchor.subtract(work, timephasedUnits).copy();
            if (remainingUnits.getTotal() > 0.0) {
                final Interval remainderInterval = calendar.getWorkInterval(currentDate.copy(), calendar.addWork(currentDate.copy(), remainingUnits.copy()).copy());
                final CellAnchor duration = CellAnchor.fromTotal(BitUtils.toInt((Object)(remainingUnits.getTotal() * workRate), 14));
                result.add(this.createTimephasedData(remainderInterval.getStart().copy(), remainderInterval.getFinish().copy(), duration.copy(), 4, type));
            }
        }
        else {
            result = assignment.getWorkData().toList();
        }
        // Every path, including the stored work data, passes through fillZeroValues.
        return this.fillZeroValues(result);
    }
    
    private List<TimephasedValue> fillZeroValues(final List<TimephasedValue> timephasedData) {
        // The zero-filling applies only when isNotPercentComplete holds and there is at least one
        // record.
        if (!this.hasTimephasedData(timephasedData)) {
            return timephasedData;
        }
        final int zeroCount = this.countZeroValues(timephasedData);
        if (zeroCount == 0) {
            return timephasedData;
        }
        // The units are split evenly across the zero records; units 1.0 and four zero records give
        // each record 0.25.
        final CellAnchor remainingDuration = CellAnchor.fromUnits(assignment.getCachedValue(AssignmentKey.UNITS) / zeroCount);
        final String durationText = ValueFormatter.format(remainingDuration.copy());
        for (final TimephasedValue data : timephasedData) {
            if (CellAnchor.isSameAs(data.parseValue(), CellAnchor.ZERO)) {
                data.setValue(durationText);
            }
        }
        // Because records were changed, the assignment's WORK is rebuilt from its units and
        // recalculated.
        this.updateAssignmentWork();
        return timephasedData;
    }
    
    private boolean hasTimephasedData(final List<TimephasedValue> timephasedData) {
        return assignment.isNotPercentComplete() && timephasedData.size() > 0;
    }
    
    private int countZeroValues(final List<TimephasedValue> timephasedData) {
        int zeroCount = 0;
        for (final TimephasedValue data : timephasedData) {
            if (CellAnchor.isSameAs(data.parseValue(), CellAnchor.ZERO)) {
                ++zeroCount;
            }
        }
        return zeroCount;
    }
    
    private void updateAssignmentWork() {
        // The write and the recalculation happen inside one beginUpdate/endUpdate bracket.
        assignment.beginUpdate();
        assignment.setCachedValue(AssignmentKey.WORK, assignment.getProject().createWork(assignment.getCachedValue(AssignmentKey.UNITS)).copy());
        assignment.recalculate();
        assignment.endUpdate();
    }
    
    List<TimephasedValue> getTimephasedWorkFor(final int type, final CellAnchor work) {
        // Always starts at the assignment's START and never commits.
        return this.buildTimephasedWork(assignment.getCachedValue(AssignmentKey.START).copy(), type, work.copy(), false);
    }
    
    List<TimephasedValue> getTimephasedWorkForCalendar(final Coordinate start, final WorkCalendar calendar, final CellAnchor work, final int type, final boolean commit) {
        final List<TimephasedValue> result = new List<TimephasedValue>();
        // Undefined or empty work, non-positive units, or a start at Coordinate.MIN_VALUE or
        // MAX_VALUE yield an empty list.
        if (this.isWorkExempt(start.copy(), work.copy())) {
            return result;
        }
        final IsoDuration totalDailyWork = new IsoDuration(assignment.getProject(), work.copy(), assignment.getProject().get(PropertyKeys.DURATION_FORMAT));
        // The work is converted through the assignment's work calculator. The ratio of the
        // converted raw value to the original raw value sets how many working-span units count as
        // one unit of work.
        final double totalDailyWorkValue = assignment.getCachedValue(AssignmentKey.WORK_CALCULATOR).convert(totalDailyWork.copy()).getTimeSpan().getRawValue();
        // For example, a converted raw value of 240 against an original of 480 gives 0.5, so each
        // day is credited with twice its span. A non-positive ratio returns an empty list.
        final double totalUnitsPerDay = totalDailyWorkValue / BitUtils.toDouble((Object)work.getRawValue(), 11);
        if (totalUnitsPerDay <= 0.0) {
            return result;
        }
        final Coordinate endDate = this.fillTimephasedWork(work.copy(), start.copy(), calendar, type, totalUnitsPerDay, result).copy();
        if (commit) {
            // Only when committing does the date where the spread ended become the assignment's
            // FINISH.
            assignment.setCachedValue(AssignmentKey.FINISH, endDate.copy());
        }
        return result;
    }
    
    /**
     * Builds one record; start and finish are rebuilt from their year to second fields, dropping
     * any finer part. The value text joins fixed fragments with the whole hours (floored), minutes
     * and seconds of the duration.
     */
    TimephasedValue createTimephasedData(final Coordinate start, final Coordinate finish, final CellAnchor duration, final int present, final int type) {
        final TimephasedValue data = new TimephasedValue();
        data.copyStartTo(new Coordinate(start.getYear(), start.getMonth(), start.getDay(), start.getHour(), start.getMinute(), start.getSecond()));
        data.copyFinishTo(new Coordinate(finish.getYear(), finish.getMonth(), finish.getDay(), finish.getHour(), finish.getMinute(), finish.getSecond()));
        data.setUid(assignment.getCachedValue(AssignmentKey.UID));
        data.setTimephasedDataType(type);
        data.setUnit(present);
        data.setValue(StringUtils.concat(new String[] { StringDecoder.decode(new byte[] { 112, 116 }), DoubleParser.format(LongMath.floor(duration.getTotalHours())), StringDecoder.decode(new byte[] { 104 }), IntParser.format(duration.getMinutes()), StringDecoder.decode(new byte[] { 109 }), IntParser.format(duration.getSeconds()), StringDecoder.decode(new byte[] { 115 }) }));
        // The type is set a second time after the value, with the same argument.
        data.setTimephasedDataType(type);
        return data;
    }
    
    /**
     * Same record layout as createTimephasedData, but the value is the number formatted as given.
     */
    TimephasedValue createTimephasedDataFromValue(final Coordinate start, final Coordinate finish, final double duration, final int present, final int type) {
        final TimephasedValue data = new TimephasedValue();
        data.copyStartTo(new Coordinate(start.getYear(), start.getMonth(), start.getDay(), start.getHour(), start.getMinute(), start.getSecond()));
        data.copyFinishTo(new Coordinate(finish.getYear(), finish.getMonth(), finish.getDay(), finish.getHour(), finish.getMinute(), finish.getSecond()));
        data.setUid(assignment.getCachedValue(AssignmentKey.UID));
        data.setTimephasedDataType(type);
        data.setUnit(present);
        data.setValue(DoubleParser.format(duration));
        data.setTimephasedDataType(type);
        return data;
    }
    
    private static Dictionary<Integer, double[]> createDistributionCurves() {
        // Weights are indexed by segment number 0 to 9 and looked up by WORK_CONTOUR in
        // getWorkInInterval; rows of all 1.0 spread work evenly.
        final Dictionary<Integer, double[]> curves = new Dictionary<Integer, double[]>(10);
        curves.add(8, new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 });
        curves.add(-1, new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 });
        curves.add(0, new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 });
        curves.add(1, new double[] { 0.1, 0.15, 0.25, 0.5, 0.5, 0.75, 0.75, 1.0, 1.0, 1.0 });
        curves.add(2, new double[] { 1.0, 1.0, 1.0, 0.75, 0.75, 0.5, 0.5, 0.25, 0.15, 0.1 });
        curves.add(3, new double[] { 0.25, 0.5, 1.0, 0.5, 0.25, 0.25, 0.5, 1.0, 0.5, 0.25 });
        curves.add(4, new double[] { 0.25, 0.5, 1.0, 1.0, 0.75, 0.5, 0.5, 0.25, 0.15, 0.1, 0.5 });
        curves.add(5, new double[] { 0.1, 0.15, 0.25, 0.5, 0.5, 0.75, 1.0, 1.0, 0.5, 0.25 });
        curves.add(6, new double[] { 0.1, 0.2, 0.4, 0.8, 1.0, 1.0, 0.8, 0.4, 0.2, 0.1 });
        curves.add(7, new double[] { 0.25, 0.5, 0.75, 1.0, 1.0, 1.0, 1.0, 0.75, 0.5, 0.25 });
        return curves;
    }
    
    private static Dictionary<Integer, Double> createCurveFactors() {
        // Factors divide the span in getWorkDuration and getWorkRate and multiply in toWorkUnits;
        // the flat contours 8, -1 and 0 use 1.0, so they leave the span unchanged.
        final Dictionary<Integer, Double> values = new Dictionary<Integer, Double>(10);
        values.add(8, 1.0);
        values.add(-1, 1.0);
        values.add(0, 1.0);
        values.add(1, 0.6);
        values.add(2, 0.6);
        values.add(3, 0.5);
        values.add(4, 0.5);
        values.add(5, 0.5);
        values.add(6, 0.5);
        values.add(7, 0.7);
        return values;
    }
    
    private boolean isFixedUnits() {
        // Contours 0 and -1 bypass segment weighting: each day gets its full span times the rate,
        // and the caller's start date is kept.
        return assignment.getCachedValue(AssignmentKey.WORK_CONTOUR) == 0 || assignment.getCachedValue(AssignmentKey.WORK_CONTOUR) == -1;
    }
    
    private Coordinate fillTimephasedWork(final CellAnchor work, final Coordinate start, final WorkCalendar calendar, final int type, final double totalUnitsPerDay, final List<TimephasedValue> result) {
        final CellAnchor timephasedWorkUnits = new CellAnchor();
        // The walk begins at the start if it is a working day, otherwise at the calendar's next
        // working time.
        final Coordinate cal = calendar.isWorkingDay(start.copy()) ? start.copy() : calendar.getNextWorkingTime(start.copy());
        while (CellAnchor.isLess(timephasedWorkUnits, work)) {
            final Coordinate calNext = calendar.getNextWorkingDay(cal.copy()).copy();
            final Interval dayInterval = calendar.getWorkInterval(cal.copy(), calNext.copy());
            // A day's credit is its working span divided by the per-day ratio.
            final CellAnchor workingDayUnits = CellAnchor.fromTotal(dayInterval.getSpan().getTotal() / totalUnitsPerDay).copy();
            // On a working day whose credit would reach the target, only the remainder is recorded
            // and the walk stops. For example, target 20 with credit 8 per day gives records of 8,
            // 8 and 4.
            if (CellAnchor.isGreaterOrEqual(CellAnchor.add(workingDayUnits, timephasedWorkUnits), work) && calendar.isWorkingDay(cal.copy())) {
                final CellAnchor remainingUnits = CellAnchor.subtract(work, timephasedWorkUnits).copy();
                // That last record ends where the full day's span ends, while its value is only
                // the remainder; cal then moves just past the remainder, which is the date
                // returned.
                result.add(this.createTimephasedData(cal.copy(), calendar.addWork(cal.copy(), dayInterval.getSpan().copy()).copy(), remainingUnits.copy(), 4, type));
                calendar.addWork(cal.copy(), remainingUnits.copy()).copyTo(cal);
                break;
            }
            if (calendar.isWorkingDay(cal.copy())) {
                result.add(this.createTimephasedData(cal.copy(), calNext.copy(), workingDayUnits.copy(), 4, type));
            }
            else {
                // Days off produce zero records over their work interval.
                result.add(this.createTimephasedData(dayInterval.getStart().copy(), dayInterval.getFinish().copy(), CellAnchor.ZERO.copy(), 4, type));
            }
            calNext.copyTo(cal);
            CellAnchor.add(timephasedWorkUnits, workingDayUnits).copyTo(timephasedWorkUnits);
        }
        return cal;
    }
    
    private boolean isNonWorking(final Coordinate cal, final boolean commit) {
        // The remainder test depends on commit, so without commit only calendar days off count.
        return this.isNotInCalendar(cal.copy()) || this.isRemainderDay(cal.copy(), commit);
    }
    
    private boolean isNotInCalendar(final Coordinate cal) {
        return !assignment.getCalendarOrDefault().isWorkingDay(cal.copy());
    }
    
    private Coordinate getStartDate(final Coordinate start) {
        // Fixed-units contours honour the caller's start; all others restart at the assignment's
        // START.
        return this.isFixedUnits() ? start : assignment.getCachedValue(AssignmentKey.START);
    }
    
    private Coordinate shiftToWorkingDay(final Coordinate cal, final WorkCalendar calendar) {
        return calendar.isDayOff(cal.copy()) ? cal.addDays(1.0) : calendar.getNextWorkingDay(cal.copy());
    }
    
    private boolean isInOverrideRange(final Coordinate cal) {
        // Both bounds are exclusive, so the STOP and RESUME dates themselves are walked normally.
        return Coordinate.isAfter(cal, assignment.getCachedValue(AssignmentKey.STOP)) && Coordinate.isBefore(cal, assignment.getCachedValue(AssignmentKey.RESUME));
    }
    
    private boolean isWorkExempt(final Coordinate start, final CellAnchor work) {
        // Any one of these conditions is enough to produce no baseline records.
        return CellAnchor.areEqual(work, CellAnchor.UNDEFINED) || CellAnchor.areEqual(work, new CellAnchor()) || assignment.getCachedValue(AssignmentKey.UNITS) <= 0.0 || Coordinate.areEqual(start, Coordinate.MIN_VALUE) || Coordinate.areEqual(start, Coordinate.MAX_VALUE);
    }
    
    private double getWorkRate(final CellAnchor totalWork, final int[] duration) {
        // When isNotPercentComplete holds, the rate is 1.0 and the segment length stays as
        // computed.
        if (assignment.isNotPercentComplete()) {
            return 1.0;
        }
        double totalUnitsPerDay = assignment.getCachedValue(AssignmentKey.UNITS);
        // For task type 1 the rate is peak units if positive, else units. The segment length is
        // recomputed from it; for example, work 120, peak 2 and contour 7 give 120 / 2 / 0.7 ≈
        // 85.7, then ceiling(8.57) = 9.
        if (assignment.getCachedValue(AssignmentKey.TASK).get(PropertyKeys2.TYPE) == 1) {
            totalUnitsPerDay = ((assignment.getCachedValue(AssignmentKey.PEAK_UNITS) > 0.0) ? assignment.getCachedValue(AssignmentKey.PEAK_UNITS) : assignment.getCachedValue(AssignmentKey.UNITS));
            final double curveFactor = TimephasedWorkBuilder.CURVE_FACTORS.get(assignment.getCachedValue(AssignmentKey.WORK_CONTOUR));
            duration[0] = BitUtils.toInt((Object)LongMath.ceiling(CellAnchor.fromTotal(totalWork.getTotal() / totalUnitsPerDay / curveFactor).getTotal() / 10.0), 14);
        }
        return totalUnitsPerDay;
    }
    
    private CellAnchor getWorkInInterval(final int intervalDuration, final int timephasedSize, final double workRate, final int[] duration, final int[] iteration, final CellAnchor timephasedUnits, final CellAnchor work) {
        final CellAnchor result = new CellAnchor();
        final double[] distributionCurve = TimephasedWorkBuilder.DISTRIBUTION_CURVES.get(assignment.getCachedValue(AssignmentKey.WORK_CONTOUR));
        // For fixed units the share is the day's span times the rate, and segment state is left
        // untouched.
        if (this.isFixedUnits()) {
            CellAnchor.fromTotal(intervalDuration * workRate).copyTo(result);
        }
        else if (intervalDuration < timephasedSize) {
            this.getWorkForward(intervalDuration, timephasedSize, workRate, distributionCurve, duration, iteration).copyTo(result);
        }
        else {
            // A day at least one segment long first takes all segments it completes, then adds the
            // weighted part of the segment it ends inside, unless that would reach the target.
            this.getWorkBackward(intervalDuration, timephasedSize, workRate, distributionCurve, duration, iteration).copyTo(result);
            if (iteration[0] < 10) {
                final CellAnchor splitValue = CellAnchor.fromTotal(BitUtils.toInt((Object)(distributionCurve[iteration[0]] * duration[0] * workRate), 14)).copy();
                if (CellAnchor.isLess(CellAnchor.add(timephasedUnits, splitValue), work)) {
                    CellAnchor.add(result, splitValue).copyTo(result);
                }
            }
        }
        return result;
    }
    
    /**
     * Without commit no day is treated as a remainder day.
     */
    private boolean isRemainderDay(final Coordinate cal, final boolean commit) {
        return commit && !assignment.getIntervals().contains(cal.copy());
    }
    
    private boolean isElapsedUnits(final boolean commit) {
        // Only contour 8 without commit uses the assignment's stored work data.
        return assignment.getCachedValue(AssignmentKey.WORK_CONTOUR) == 8 && !commit;
    }
    
    // Interval shorter than a segment: it may finish the current segment and start the next one.
    private CellAnchor getWorkForward(final int intervalDuration, final int timephasedSize, final double workRate, final double[] distributionCurve, final int[] duration, final int[] iteration) {
        // For example, segment length 10, stored offset 5 and a day of 8 give 13, which passes the
        // segment.
        final CellAnchor result = new CellAnchor();
        int remainingDuration = 0;
        final int[] remainingDuration2 = { 0 };
        duration[0] += intervalDuration;
        if (duration[0] > timephasedSize) {
            // (10 − 8) × (0 + 1) = 2, whose remainder by 8 is 2: that part is weighted by
            // weight[0], iteration becomes 1, and the other 6 are weighted by weight[1].
            LongMath.divRem((timephasedSize - intervalDuration) * (iteration[0] + 1), intervalDuration, remainingDuration2);
            remainingDuration = remainingDuration2[0];
            CellAnchor.fromTotal(BitUtils.toInt((Object)(distributionCurve[iteration[0]] * remainingDuration * workRate), 14)).copyTo(result);
            duration[0] = remainingDuration;
            iteration[0]++;
            final int remainingDuration3 = intervalDuration - remainingDuration;
            if (iteration[0] < 10) {
                final CellAnchor duration2 = CellAnchor.fromTotal(BitUtils.toInt((Object)(distributionCurve[iteration[0]] * remainingDuration3 * workRate), 14)).copy();
                CellAnchor.add(result, duration2).copyTo(result);
                // The offset becomes 8 − 2 = 6 for the following day.
                duration[0] = intervalDuration - duration[0];
            }
        }
        else {
            // A day that stays inside the current segment is weighted wholly by that segment's
            // weight.
            CellAnchor.fromTotal(BitUtils.toInt((Object)(distributionCurve[iteration[0]] * intervalDuration * workRate), 14)).copyTo(result);
        }
        return result;
    }
    
    // Interval spanning whole segments: adds the weighted work of each completed segment.
    private CellAnchor getWorkBackward(final int intervalDuration, final int timephasedSize, final double workRate, final double[] distributionCurve, final int[] duration, final int[] iteration) {
        // For example, segment length 10, offset 3 and a day of 25: step one completes 7 with
        // weight[0], and step two adds a full 10 with weight[1].
        final CellAnchor result = new CellAnchor();
        int elapsed = 0;
        while (elapsed < intervalDuration && iteration[0] < 10) {
            int allocatedDuration = 0;
            if (elapsed == 0) {
                elapsed += timephasedSize - duration[0];
            }
            else {
                // From the second step on, allocatedDuration takes the position stored by the
                // previous step, so each step weights exactly one segment length.
                allocatedDuration = ((allocatedDuration == 0) ? duration[0] : (allocatedDuration + elapsed));
                elapsed += timephasedSize;
            }
            // Step three would reach 27, past 25, so the position falls back to 17 and the loop
            // stops.
            if (elapsed > intervalDuration) {
                duration[0] = elapsed - timephasedSize;
                break;
            }
            CellAnchor.add(result, CellAnchor.fromTotal(BitUtils.toInt((Object)(distributionCurve[iteration[0]] * (elapsed - allocatedDuration) * workRate), 14))).copyTo(result);
            iteration[0]++;
            duration[0] = elapsed;
        }
        // The offset becomes 25 − 17 = 8, which getWorkInInterval weights by weight[2].
        duration[0] = intervalDuration - duration[0];
        // When the subtraction leaves the whole interval because the stored position was 0, the
        // offset is reset to 0 instead.
        if (duration[0] == intervalDuration) {
            duration[0] = 0;
        }
        return result;
    }
    
    static {
        // Both tables are built once and shared by all builders before any instance reads them.
        DISTRIBUTION_CURVES = createDistributionCurves();
        CURVE_FACTORS = createCurveFactors();
    }
}
