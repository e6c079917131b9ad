/*
 * Moves a date through a working calendar by an amount of working time, choosing a strategy from
 * the inputs. A revision node with two or more pending ranges is walked range by range. When a
 * second calendar is given, the date is stepped day by day, and integrateCrossings counts only the
 * time that both calendars share. Other cases go to solveSimple or solveForward. solveSimple
 * passes around-the-clock calendars to solveAbsolute and all others to advanceBackward, and both
 * report the minutes they overshot through a one-element array. The calendar given to the
 * constructor is the only field.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.scheduling.model.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.scheduling.model.exceptions.SolverException;
import com.belvovio.comparison.internal.core.formats.scheduling.model.numbers.BitUtils;
import com.belvovio.comparison.internal.core.formats.scheduling.model.time.CellAnchor;
import com.belvovio.comparison.internal.core.formats.scheduling.model.time.Coordinate;
import com.belvovio.comparison.internal.core.formats.scheduling.model.time.LongMath;

/**
 * Schedule path resolution engine.
 * Handles duration-based advancement through the calendar model,
 * accounting for work intervals and exception days.
 */
class PathSolver
{
    /**
     * Calendar for the stepping done here. When an alternate calendar is passed, this one still
     * makes the shortcut checks and the final snap to a work boundary in solveWithModel and
     * solveReverseWithModel.
     */
    private WorkCalendar model;

    public PathSolver(WorkCalendar model)
    {
        this.model = model;
    }

    /**
     * Resolves the date that lies the given span before start, following the node's ranges.
     */
    public Coordinate solveWithLimit(RevisionNode node, Coordinate start, CellAnchor span)
    {
        // A ZERO start is rejected before the zero-span check, so it throws even with a zero span.
        // solveReverse returns ZERO for the same start.
        if (Coordinate.isEqual(start, Coordinate.ZERO))
            throw new SolverException(
                EncodedStrings.decode(new byte[]{}),
                EncodedStrings.decode(new byte[]{}));

        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
            return start;

        var reconSource = node;

        // A missing node, or one flagged to skip calculation, yields ZERO rather than an error.
        if ((reconSource == null) || reconSource.getAttr(AttrKeys.skipCalculation))
            return Coordinate.ZERO;

        // With fewer than two pending ranges there are no gaps between ranges to jump, so the
        // plain calendar walk applies.
        if (reconSource.getPendingRevision().getCount() < 2)
        {
            return this.solveSimple(start.copy(), span.copy());
        }

        // A span equal to the node's full duration is delegated to
        // CoordinateSolver.solveForwardMin instead of walking the ranges.
        if (CellAnchor.isEqual(span, reconSource.getAttr(AttrKeys.fullDuration).getValue()))
        {
            var entryFunction = reconSource;
            var baseDate = start.copy();
            return CoordinateSolver.solveForwardMin(entryFunction, baseDate);
        }

        return solveBounded(reconSource, start.copy(), span.copy());

    }

    // Wrapper: bounded advancement within revision boundaries
    private Coordinate solveBounded(RevisionNode node, Coordinate start, CellAnchor span)
    {
        var ranges = node.getPendingRevision();
        var localCalendar = node.getRevisionOptions();

        // The cursor snaps back to the previous work start when no working minutes lie between
        // that start and start. Otherwise the walk begins at start itself.
        var weekStart = localCalendar.findPreviousWorkStart(start.copy()).copy();
        var cursor = ValueFormatter.nearlyEqual(localCalendar.getWorkingInterval(weekStart.copy(), start.copy()).toWeights().toMinutes(), 0.0) ? weekStart : start.copy();
        var leftover = span.copy();

        // The loop covers indexes count-1 down to 1. The first range contributes only through the
        // wrap-ahead offset computed after the loop.
        int revIndex = ranges.getCount() - 1;
        while (revIndex > 0)
        {
            var currentBlock = ranges.getRange(revIndex);
            // Width is the working time inside this range, measured with the node's own calendar
            // rather than this.model.
            var blockWidth = localCalendar.getWorkingInterval(currentBlock.getStart().copy(), currentBlock.getEnd().copy()).toWeights().copy();

            // When the remaining span is at least this range's width, the walk stops here and
            // solveSimple consumes all of it from the cursor.
            if (CellAnchor.isAtLeast(leftover, blockWidth))
            {
                return solveSimple(cursor.copy(), leftover.copy());
            }

            CellAnchor.subtract(leftover, blockWidth).copyTo(leftover);

            if (revIndex == 0)
            {
                cursor = solveSimple(cursor.copy(), blockWidth.copy()).copy();
            }
            else
            {
                // Otherwise the cursor is pulled back by the minutes between the ends of this
                // range and the previous one. With ends 600 minutes apart, the call is
                // shiftBy(-600).
                var fromPoint = ranges.getRange(revIndex - 1).getEnd().copy();
                var toPoint = ranges.getRange(revIndex).getEnd().copy();
                var gapAmount = Coordinate.difference(toPoint, fromPoint).toMinutes();
                cursor = cursor.shiftBy(-gapAmount).copy();
            }

            revIndex--;
        }

        CellAnchor wrapAhead;
        // A first range at its boundary adds nothing. Otherwise the result is pushed by the
        // distance from the node's rangeStart to that range's start.
        if (node.getPendingRevision().getRange(0).isAtBoundary())
        {
            wrapAhead = CellAnchor.ZERO;
        }
        else
        {
            wrapAhead = Coordinate.difference(node.getAttr(AttrKeys.rangeStart), node.getPendingRevision().getRange(0).getStart()).copy();
        }

        // The leftover is consumed by solveSimple using this.model, and the wrap-ahead offset is
        // then added.
        return solveSimple(cursor.copy(), leftover.copy()).plus(wrapAhead.copy());
    }


    /**
     * Steps a date by span using the alternate calendar, or this one when it is null, counting
     * each day only the working time the two calendars share.
     */
    public Coordinate solveWithModel(Coordinate start, CellAnchor span, WorkCalendar alternateModel)
    {
        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
        {
            return start;
        }

        WorkCalendar effectiveModel = alternateModel != null ? alternateModel : this.model;

        // The shortcut tests this.model, not the effective calendar. An exception-free own
        // calendar hands the whole span to the effective calendar's addDuration.
        if (this.model.isExceptionFree())
        {
            return effectiveModel.addDuration(start.copy(), span.copy());
        }

        var cursor = start.copy();
        var remaining = span.copy();

        while (remaining.toLong() > 0L)
        {
            var dayBound = cursor.getDayStart().copy();
            CellAnchor dayAdvance;

            // On the first day, only the time between the day start and start counts. Later days
            // count from their day start to dayBound.scaleBy(1.0).
            if (Coordinate.isEqual(cursor, start))
                dayAdvance = integrateCrossings(dayBound.copy(), cursor.copy(), effectiveModel);
            else
                dayAdvance = integrateCrossings(dayBound.copy(), dayBound.scaleBy(1.0).copy(), effectiveModel).copy();

            var leftover = CellAnchor.subtract(remaining, dayAdvance);
            // If the day's shared time does not cover what remains, the cursor moves on via its
            // day start's scaleBy(-1.0). Otherwise solveSimple finishes the remainder within this
            // day.
            if (CellAnchor.isGreater(leftover, CellAnchor.ZERO))
            {
                cursor.getDayStart().scaleBy(-1.0).copyTo(cursor);
            }
            else
            {
                var innerResult = solveSimple(cursor.copy(), remaining.copy());
                innerResult.copyTo(cursor);
            }
            // remaining drops by the day's shared time in both branches, so after the final day it
            // is zero or negative and the loop ends.
            var outerDiff = CellAnchor.subtract(remaining, dayAdvance);
            outerDiff.copyTo(remaining);
        }

        // A cursor on an end boundary is kept as it is; any other cursor is rounded up to a
        // working start by this.model.
        if (this.model.isEndBoundary(cursor.copy()))
        {
            return cursor;
        }

        return this.model.roundUpToWorkingStart(cursor.copy());
    }

    /**
     * Moves start by span through this.model's working intervals. A default Coordinate is treated
     * as no date, and a fresh one is returned for it.
     */
    public Coordinate solveSimple(Coordinate start, CellAnchor span)
    {
        if (Coordinate.isEqual(start, new Coordinate()))
        {
            return new Coordinate();
        }

        // Around-the-clock calendars go to solveAbsolute, which counts whole working days as 1440
        // minutes.
        if (model.isContinuousWeek())
        {
            return solveAbsolute(start.copy(), span.copy());
        }

        // A one-element array lets advanceBackward hand back what it did not use; the value always
        // ends at zero or below.
        var workLeft = new double[] { span.toMinutes() };

        Coordinate result = advanceBackward(start.copy(), workLeft).copy();
        double remaining = workLeft[0];

        // The overshoot is negated into a positive amount, rounded to 14 places, and passed to
        // subtractDuration. For example, a span of 600 over two 480-minute working days goes 600,
        // 120, -360, so 360 is passed.
        var normalized = new CellAnchor(0, BitUtils.roundTo(-remaining, 14), 0);
        result = model.subtractDuration(result.copy(), normalized).copy();

        // A result on a day with no intervals, or at or past the end of the day's last interval,
        // is moved to the next work start.
        var slots = model.getIntervals(result.copy());
        if (slots.getCount() == 0)
        {
            result = model.findNextWorkStart(result.copy());
        }
        else
        {
            var lastSlot = slots.getRange(slots.getCount() - 1);
            if (result.toTicks() >= lastSlot.getEndTime().toTicks())
            {
                result = model.findNextWorkStart(result.copy());
            }
        }

        return result;
    }

    /**
     * Walks start through the sorted intervals of each day, consuming span slice by slice.
     */
    public Coordinate solveForward(Coordinate start, CellAnchor span)
    {
        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
        {
            return start;
        }

        // An exception-free calendar returns start unchanged here, before the continuous-week
        // shortcut below is tested.
        if (model.isExceptionFree())
        {
            return start;
        }

        var cursor = start.copy();
        var remaining = span.copy();

        // A calendar that is continuous, has no exceptions and works every day reduces to plain
        // addition.
        if (model.isContinuousWeek() && model.getExceptions().getCount() == 0 && model.isAllWorkingDays())
        {
            return start.plus(span.copy());
        }

        while (remaining.toLong() > 0L)
        {
            boolean jumpGuard = false;
            // The intervals are sorted with DateEntryComparator on a new ObjectList built from the
            // snapshot.
            var dayList = new ObjectList<>(model.getIntervals(cursor.copy()).snapshot());
            dayList.sort(new DateEntryComparator());

            for (final var span2 : dayList)
            {
                // Interval times are laid onto the cursor's day. An interval whose end falls on a
                // later day than its start has its end pushed with scaleBy(1.0).
                var begin = cursor.getDayStart().plus(span2.getStartTime().toSpan().copy()).copy();
                var fin = cursor.getDayStart().plus(span2.getEndTime().toSpan().copy()).copy();

                if (Coordinate.isAfter(span2.getEndTime().getDayStart(), span2.getStartTime().getDayStart()))
                {
                    fin.scaleBy(1.0).copyTo(fin);
                }

                // In this branch the slice is the interval's full length, and a zero length is
                // read as 24 hours. A 24-hour slice sets jumpGuard.
                if (Coordinate.isAtOrBefore(cursor, begin))
                {
                    var sliceLen = fin.durationTo(begin.copy()).copy();
                    if (sliceLen.toLong() == 0L)
                    {
                        sliceLen = new CellAnchor(24, 0, 0);
                    }

                    jumpGuard = CellAnchor.isEqual(sliceLen, new CellAnchor(24, 0, 0));

                    // When the remaining span is not less than the slice, the cursor lands at
                    // begin plus the remaining span and the walk ends. Otherwise the cursor jumps
                    // to the slice end and the slice length is deducted.
                    if (!CellAnchor.isLess(remaining, sliceLen))
                    {
                        begin.plus(remaining.copy()).copyTo(cursor);
                        remaining = new CellAnchor();
                        break;
                    }
                    else
                    {
                        fin.copyTo(cursor);
                        remaining.minus(sliceLen.copy()).copyTo(remaining);
                    }
                }
                else if (Coordinate.isBefore(cursor, begin) && Coordinate.isAtOrAfter(cursor, fin))
                {
                    // Here the slice is measured between fin and the cursor rather than from
                    // begin.
                    var sliceLen = fin.durationTo(cursor.copy());
                    if (!CellAnchor.isLess(remaining, sliceLen))
                    {
                        cursor.plus(remaining.copy()).copyTo(cursor);
                        remaining = new CellAnchor();
                        break;
                    }
                    else
                    {
                        var a = fin.durationTo(cursor.copy()).copy();
                        remaining.minus(a.copy()).copyTo(remaining);
                        fin.copyTo(cursor);
                    }
                }
                else if ((Coordinate.isBefore(cursor, begin)) && (Coordinate.isEqual(begin, fin)))
                {
                    // For a zero-length interval, the whole remainder is added to the cursor, then
                    // reduced by the distance from the new cursor to begin.
                    cursor.plus(remaining.copy()).copyTo(cursor);
                    var a = cursor.durationTo(begin.copy()).copy();
                    remaining.minus(a.copy()).copyTo(remaining);
                }

                if (remaining.toLong() == 0L)
                    break;
            }

            // If the day did not finish the span, the cursor moves via its day start's
            // scaleBy(1.0) and the next day's intervals are read. This step is skipped when a
            // 24-hour slice set jumpGuard or the calendar is continuous.
            if ((remaining.toLong() > 0L) && (!jumpGuard) && (!model.isContinuousWeek()))
            {
                cursor.getDayStart().scaleBy(1.0).copyTo(cursor);
            }
        }

        return cursor;
    }

    /**
     * Range-aware walk that visits the node's pending ranges from first to last and finishes with
     * solveForward.
     */
    public Coordinate solveReverse(RevisionNode node, Coordinate start, CellAnchor span)
    {
        var origin = start.copy();

        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
            return origin;

        // Unlike solveWithLimit, a ZERO origin yields ZERO instead of throwing.
        if ((node == null) || Coordinate.isEqual(origin, Coordinate.ZERO) || node.getAttr(AttrKeys.skipCalculation))
            return Coordinate.ZERO;

        var ranges = node.getPendingRevision();

        if (ranges.getCount() < 2)
            return solveForward(origin.copy(), span.copy());

        // A span equal to the node's full duration goes to CoordinateSolver.solveBackwardMax.
        if (CellAnchor.isEqual(span, node.getAttr(AttrKeys.fullDuration).getValue()))
            return CoordinateSolver.solveBackwardMax(node, origin.copy());

        // When the first range is not at its boundary, the origin is shifted by the distance
        // between rangeStart and that range's start. The operands are in the reverse order of
        // solveBounded's wrap-ahead.
        if ((node.getPendingRevision().getCount() > 1) && (!node.getPendingRevision().getRange(0).isAtBoundary()))
            origin = origin.plus(Coordinate.difference(node.getPendingRevision().getRange(0).getStart(), node.getAttr(AttrKeys.rangeStart)).copy());

        var position = origin.copy();
        var leftover = span.copy();

        for (int ri = 0; ri < ranges.getCount(); ri++)
        {
            var blk = ranges.getRange(ri);
            // Working time from the current position to this range's end, measured with
            // this.model.
            var intersection = model.getWorkingInterval(position.copy(), blk.getEnd().copy()).toWeights().copy();

            // A remainder at least that large is handed entirely to solveForward from the current
            // position.
            if (CellAnchor.isAtLeast(leftover, intersection))
                return solveForward(position.copy(), leftover.copy());

            CellAnchor.subtract(leftover, intersection).copyTo(leftover);

            // After each range, the position jumps to the next range's start, skipping the gap.
            // The last range leaves it at its own end.
            var offset = ri == ranges.getCount() - 1
                ? blk.getEnd().copy()
                : ranges.getRange(ri + 1).getStart().copy();
            offset.copyTo(position);
        }

        return solveForward(position.copy(), leftover.copy());
    }


    /**
     * Day-by-day walk with an alternate calendar that uses solveForward for the final day and
     * settles on a previous work start.
     */
    public Coordinate solveReverseWithModel(Coordinate start, CellAnchor span, WorkCalendar alternateModel)
    {
        WorkCalendar effectiveModel = alternateModel;

        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
        {
            return start;
        }

        if (effectiveModel == null)
        {
            effectiveModel = this.model;
        }

        // Unlike solveWithModel, this shortcut also applies when the alternate calendar equals
        // this one, and the span goes to subtractDuration.
        if (this.model.equals(effectiveModel) || this.model.isExceptionFree())
        {
            return effectiveModel.subtractDuration(start.copy(), span.copy());
        }

        var cursor = start.copy();
        var remaining = span.copy();

        while (remaining.toLong() > 0)
        {
            var dayBegin = cursor.getDayStart().scaleBy(1.0).copy();
            // Shared working time between the cursor and dayBegin, which is the day start moved by
            // scaleBy(1.0).
            var intersection = integrateCrossings(cursor.copy(), dayBegin.copy(), effectiveModel).copy();
            var leftover = CellAnchor.subtract(remaining, intersection);

            // A negative leftover moves the cursor to that next day start. Zero or more hands the
            // whole remainder to solveForward.
            if (CellAnchor.isLess(leftover, CellAnchor.ZERO))
            {
                cursor.getDayStart().scaleBy(1.0).copyTo(cursor);
            }
            else
            {
                solveForward(cursor.copy(), remaining.copy()).copyTo(cursor);
            }

            // remaining shrinks by the day's shared time on each pass. Reaching exactly zero snaps
            // the cursor to the previous work start and stops the loop; a negative value ends the
            // loop without that snap.
            var outerLeftover = CellAnchor.subtract(remaining, intersection);
            outerLeftover.copyTo(remaining);

            if (CellAnchor.isEqual(remaining, CellAnchor.ZERO))
            {
                cursor = this.model.findPreviousWorkStart(cursor.copy()).copy();
                break;
            }
        }

        // A result on a start boundary or in off time falls back to this.model's previous work
        // start.
        if (this.model.isStartBoundary(cursor.copy()) || !this.model.isWorkingTime(cursor.copy()))
        {
            cursor = this.model.findPreviousWorkStart(cursor.copy()).copy();
        }

        return cursor;
    }

    /**
     * Walks span through whole working periods reached via getNextWorkingStart, then finishes with
     * solveForward. retFlag counts leading off time first, and advFlag controls the final snap
     * back.
     */
    public Coordinate solveFlagged(Coordinate start, CellAnchor span, boolean advFlag, boolean retFlag)
    {
        if (CellAnchor.isEqual(span, CellAnchor.ZERO))
        {
            return start;
        }

        var pos = start.copy();
        var gap = new CellAnchor();

        // With retFlag, off time before the first working period is skipped and its length tallied
        // in gap. If gap equals span, that skip alone is the answer.
        if (retFlag)
        {
            while(!model.isWorkingTime(pos.copy()))
            {
                var v0 = model.getNextWorkingStart(pos.copy());
                var v1 = Coordinate.difference(v0, pos);
                var v2 = CellAnchor.add(gap, v1);
                v2.copyTo(gap);
                v0 = model.getNextWorkingStart(pos.copy());
                v0.copyTo(pos);
            }

            if (CellAnchor.isEqual(gap, span))
            {
                return pos;
            }
        }

        CellAnchor built = new CellAnchor();

        while(CellAnchor.isBelow(built, span))
        {
            CellAnchor tranche = new CellAnchor();
            var slotOpen = (model.isWorkingTime(pos.copy()));

            if (slotOpen)
            {
                // At start, the first tranche is the working duration minus the day's working
                // hours. Positions outside working time add nothing.
                if (Coordinate.isEqual(pos, start))
                {
                    var a = model.getWorkingDuration(pos.copy());
                    a = CellAnchor.subtract(a, model.getWorkingHoursInDay(pos.copy()));
                    a.copyTo(tranche);
                }
                else
                {
                    model.getWorkingDuration(pos.copy()).copyTo(tranche);
                }
            }

            var a1 = CellAnchor.add(built, tranche);

            a1.copyTo(built);

            // A tranche that would overshoot span is taken back out and the loop stops, leaving
            // solveForward to cover span minus built. For example, span 600 with tranches of 480
            // gives built 480, and solveForward covers 120 from the second period's start.
            if (CellAnchor.isGreater(built, span))
            {
                a1 = CellAnchor.subtract(built, tranche);
                a1.copyTo(built);
                break;
            }

            model.getNextWorkingStart(pos.copy()).copyTo(pos);
        }

        solveForward(pos.copy(), CellAnchor.subtract(span, built).copy()).copyTo(pos);

        // With advFlag, a result on a start boundary or outside working time is moved to the
        // previous work start.
        if (advFlag && ((model.isStartBoundary(pos.copy()) || !model.isWorkingTime(pos.copy()))))
        {
            pos = model.findPreviousWorkStart(pos.copy()).copy();
        }

        return pos;
    }

    // Sums the working time of this calendar's intervals on the start day that the other calendar shares, limited to the given dates
    public CellAnchor integrateCrossings(Coordinate startDate, Coordinate endDate, WorkCalendar alternateModel)
    {
        var baseSlots = model.getWorkingIntervalsOf(startDate.copy());
        var otherSlots = alternateModel.getWorkingIntervalsOf(startDate.copy());
        var span = new CellAnchor();
        // oneDayApart compares the gap between the two dates' day starts with 1.0 day, within
        // tolerance. solveWithModel's later days pass dayBound and dayBound.scaleBy(1.0).
        var oneDayApart = ValueFormatter.nearlyEqual(Coordinate.difference(endDate.getDayStart(), startDate.getDayStart()).toDays(), 1.0);
        // overlapFlag is fixed before the loop, so every slot is counted the same way.
        var overlapFlag = oneDayApart && !model.isNextWorkingTime(startDate.copy());

        for (var slot2 : baseSlots)
        {
            if (overlapFlag)
            {
                // The dates lie on consecutive days and there is no next working time: count the whole interval
                CellAnchor other = slot2.getIntersectionTime(otherSlots);
                var a = span;
                var b = other;
                var c = CellAnchor.add(a, b);
                c.copyTo(span);
            }
            else
            {
                // Count only the part of the interval that lies between the dates
                Coordinate c0 = slot2.offsetStart(startDate.copy());
                Coordinate c1 = slot2.offsetEnd(startDate.copy());

                // Slots that start after endDate, or end at or before startDate, contribute
                // nothing.
                if (Coordinate.isAfter(c0, endDate) || Coordinate.isAtOrBefore(c1, startDate))
                {
                    continue;
                }

                TimeRange tax1 = new TimeRange();
                tax1.copyStartTimeTo(startDate.copy());
                tax1.copyEndTimeTo(endDate.copy());

                TimeRange tax2 = slot2.intersect(tax1);
                CellAnchor mas1 = tax2.toWeights().copy();
                CellAnchor mas2 = tax1.getIntersectionTime(otherSlots).copy();
                // mas2 does not depend on slot2, so it caps each counted slot by the same amount.
                // For example, two slots with mas1 of 240 and mas2 of 120 add 120 each, 240 in
                // all.
                CellAnchor shortest = new CellAnchor(LongMath.minValue(mas1.toLong(), mas2.toLong()));
                var a = span;
                var b = shortest;
                var c2 = CellAnchor.add(a, b);
                c2.copyTo(span);
            }
        }

        return span;
    }

    // Calculate the end date of the duration for a calendar that works around the clock
    private Coordinate solveAbsolute(Coordinate start, CellAnchor span)
    {
        // Without exceptions, the span is applied directly with offsetBy.
        if (model.getExceptions().getCount() == 0)
        {
            return start.offsetBy(span.copy());
        }

        // Calculate duration in minutes
        var workLeft = new double[] { span.toMinutes() };
        // advanceForward leaves the overshoot in workLeft[0] at zero or below. The overshoot is
        // negated, rounded to 13 places and added to the result.
        Coordinate result = advanceForward(start.copy(), workLeft).copy();
        double remaining = workLeft[0];

        // Apply the minutes left over after the whole days
        var normalized = new CellAnchor(0, BitUtils.roundTo(-remaining, 13), 0);
        return result.plus(normalized);
    }

    // Steps back day by day, consuming the duration on working days
    private Coordinate advanceForward(Coordinate anchor, double[] durationMin)
    {
        // The first working position counts the minutes from its previous work start to the
        // anchor. Each later working step counts a full 1440, and non-working steps count nothing
        // but still move. For example, 3000 minutes from an anchor 600 past its work start go
        // 2400, 960, -480.
        double remaining = durationMin[0];
        var working = anchor.copy();

        while(remaining > 0)
        {
            if (model.isWorkingTime(working.copy()))
            {
                double d0;

                if (Coordinate.isEqual(working, anchor))
                {
                    Coordinate c0 = model.findPreviousWorkStart(working.copy());
                    Coordinate c1 = working.copy();
                    d0 = Coordinate.difference(c1, c0).toMinutes();
                }
                else
                {
                    d0 = 1440.0; // 24:00:00 => 1440 minutes
                }

                remaining -= d0;
            }

            // The step happens only while time remains, so working stays on the position where the
            // span ran out.
            if (remaining > 0)
            {
                working.scaleBy(-1.0).copyTo(working);
            }
        }

        // Writing back through the array returns the overshoot alongside the position.
        durationMin[0] = remaining;
        return working;
    }

    // Steps back through the working days, consuming the duration of their working intervals
    private Coordinate advanceBackward(Coordinate newDate, double[] durationMin)
    {
        double remaining = durationMin[0];
        var working = newDate.copy();

        while(remaining > 0)
        {
            if (model.isWorkingTime(working.copy()))
            {
                // Working start day may be bigger than the new date
                var c0 = model.findPreviousWorkStart(working.copy()).copy();
                var c1 = model.findNextWorkStart(c0.copy()).copy();
                // If the next work start after c0 is not past working, only the working time from
                // it to working counts. Otherwise that day's full working duration counts.
                var a = (Coordinate.isAtOrBefore(c1, working)) ? model.getWorkingInterval(c1.copy(), working.copy()).toWeights().toMinutes() : model.getWorkingDuration(c1.copy()).toMinutes();
                remaining -= a;
            }

            // Each pass moves working to its previous work start, or one scaleBy(-1.0) step
            // further when it is already there, so the loop keeps moving.
            var c3 = model.findPreviousWorkStart(working.copy()).copy();
            (Coordinate.isEqual(working, c3) ? c3.scaleBy(-1.0) : c3).copyTo(working);
        }

        durationMin[0] = remaining;
        return working;
    }
}
