/*
 * Turns a session's positions, lengths and amount into lists of Segment items for the comparison
 * layout. One path walks a CalendarRule step by step (the public buildRange through
 * traceFromHandle and traceChain). Another hands the range to a RangeSumIterator over a
 * PathBuilder made by EdgeBuilder (buildSegments, buildItems and the two-argument buildDefault).
 * Lengths come from computeLength and resolveLength, which read session and context fields and
 * scale them by the per-unit-type coefficientTable. Several paths finish in refreshIfNeeded, which
 * may rewrite MEASURED_LENGTH and re-run the layout under the options lock, so building segments
 * can change the session.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.system.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.Doubles;
import com.belvovio.comparison.internal.layout5.runtime.system.Maths;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;

import java.util.Iterator;

class PathTracer {

    /**
     * Filled once at class initialization and never changed afterwards in this class. It is read
     * by both scaleByCoefficient overloads and by computeLength, keyed by the session's UNIT_TYPE.
     */
    private static final CacheMap<Integer, Double> coefficientTable = createCoefficientTable();


    // Coefficients applied to lengths, keyed by unit type.
    private static CacheMap<Integer, Double> createCoefficientTable() {
        // The capacity of 10 matches the ten entries added below.
        CacheMap<Integer, Double> table = new CacheMap<Integer, Double>(10);

        // Key 8 is the unit type that isSpecialMode tests for. Keys 8, -1 and 0 all leave lengths
        // unscaled with 1.0.
        table.addItem(Integer.valueOf(8), Double.valueOf(1.0));
        table.addItem(Integer.valueOf(-1), Double.valueOf(1.0));
        table.addItem(Integer.valueOf(0), Double.valueOf(1.0));
        table.addItem(Integer.valueOf(1), Double.valueOf(0.6));
        table.addItem(Integer.valueOf(2), Double.valueOf(0.6));
        table.addItem(Integer.valueOf(3), Double.valueOf(0.5));
        table.addItem(Integer.valueOf(4), Double.valueOf(0.5));
        table.addItem(Integer.valueOf(5), Double.valueOf(0.5));
        table.addItem(Integer.valueOf(6), Double.valueOf(0.5));
        table.addItem(Integer.valueOf(7), Double.valueOf(0.7));

        return table;
    }

    /**
     * Builds one segment of the given length. It runs forward from endTime when the DIRECTION
     * option is both, otherwise backward from the session's END_POSITION. When edits are not
     * allowed, it then lets refreshIfNeeded update the session.
     */
    static ItemCollection<Segment> buildDefault(ComparisonSession session, DateTime endTime, Bound length, byte qualifier) {
        ItemCollection<Segment> segments = new ItemCollection<Segment>();
        if (BooleanPair.isBoth(session.getOptions().get(OptionTags.DIRECTION.getKey()))) {
            // The segment spans endTime to the position the rule reaches by advancing endTime by
            // length.
            DateTime newEnd = session.getTree().advance(endTime.copy(), length.copy()).copy();
            segments.addItem(createItem(session.getOrigin(), endTime.copy(), newEnd.copy(), length.copy(), (byte) 4, qualifier));
        } else {
            DateTime currentEnd = session.getDate(DateTime.class, FieldTags.END_POSITION.getKey()).copy();
            DateTime newStart = session.getTree().retreat(currentEnd.copy(), length.copy());
            // An adjustable start is replaced by the rule's adjusted position, written back into
            // newStart, before the segment is created.
            if (session.getTree().isAdjustable(newStart.copy())) {
                session.getTree().adjust(newStart.copy()).assignFrom(newStart);
            }
            segments.addItem(createItem(session.getOrigin(), newStart.copy(), currentEnd.copy(), length.copy(), (byte) 4, qualifier));
        }
        if (!session.allowsEdit()) {
            refreshIfNeeded(session, segments);
        }
        return segments;
    }

    /**
     * Covers the stored START_POSITION to END_POSITION range, using the MEASURED_LENGTH magnitude
     * as spacing, via the private buildRange.
     */
    static ItemAccess<Segment> buildDefault(ComparisonSession session, byte qualifier) {
        return buildRange(session, session.getDate(DateTime.class, FieldTags.START_POSITION.getKey()).copy(), session.getDate(DateTime.class, FieldTags.END_POSITION.getKey()).copy(), qualifier, ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.MEASURED_LENGTH.getKey())).getMagnitude().copy());
    }

    /**
     * Segment kind comes from the origin. The source byte is kept apart from the qualifier, and
     * every caller in this class passes 4.
     */
    private static Segment createItem(Source4 origin, DateTime start, DateTime end, Bound length, byte source, byte qualifier) {
        return Segment.create(origin.getKind(), start.copy(), end.copy(), length.copy(), source, qualifier);
    }

    /**
     * Returns an empty collection without touching the tree when the session is null, has no tree,
     * or either stored position matches START_MARK. Otherwise it traces from startOffset.
     */
    public static ItemCollection<Segment> buildRange(ComparisonSession session, DateTime startOffset, Bound length, byte qualifier, boolean flag) {
        boolean currentState;
        if (session == null || DateTime.matchesMark(session.getDate(DateTime.class, FieldTags.START_POSITION.getKey()), DateTime.START_MARK) || DateTime.matchesMark(session.getDate(DateTime.class, FieldTags.END_POSITION.getKey()), DateTime.START_MARK) || session.getTree() == null) {
            currentState = false;
        } else {
            currentState = true;
        }
        return currentState ? traceFromHandle(session, startOffset.copy(), session.getTree(), length.copy(), qualifier, flag) : new ItemCollection<Segment>();
    }

    /**
     * isTerminal rejects a LARGE or ZERO length, a non-positive AMOUNT and a start at either mark.
     * Factor 1.0 means step lengths are used unscaled. With flag set, the end reached is stored as
     * END_POSITION.
     */
    private static ItemCollection<Segment> traceFromHandle(ComparisonSession session, DateTime startOffset, CalendarRule tree, Bound length, byte qualifier, boolean flag) {
        ItemCollection<Segment> segments = new ItemCollection<Segment>();
        if (isTerminal(session, startOffset.copy(), length.copy())) return segments;

        DateTime endDaytime = traceChain(session, length.copy(), startOffset.copy(), tree, qualifier, 1.0, segments).copy();
        if (flag) {
            session.setValueAs(DateTime.class, FieldTags.END_POSITION.getKey(), endDaytime.copy());
        }
        return segments;
    }

    // Walks forward from the start, emitting one segment per step until the limit is covered.
    private static DateTime traceChain(ComparisonSession session, Bound limit, DateTime rawStart, CalendarRule tree, byte qualifier, double factor, ItemCollection<Segment> out) {
        // remaining accumulates the step sizes covered so far. The loop ends once it reaches limit
        // or when a final split step is emitted.
        Bound remaining = Bound.ZERO.copy();
        DateTime start = rawStart.copy();
        // An invalid start is first moved to the next valid position.
        if (!tree.isValidPosition(start.copy())) {
            start = tree.nextValidPosition(start.copy());
        }

        DateTime current = start.copy();
        while (Bound.isLess(remaining, limit)) {
            DateTime nextStart = tree.nextBoundary(current.copy()).copy();
            TimeRange pair = tree.rangeBetween(current.copy(), nextStart.copy());
            // Each step spans current to the next boundary, and its length is divided by factor,
            // so a factor of 2.0 turns a 6-unit range into a 3-unit step.
            Bound stepSize = Bound.ofDouble(pair.getLength().toDouble() / factor).copy();

            // The shortened final step is taken only when current is valid and stepSize minus
            // remaining is at most limit. Its length is Bound.remainder of limit and remaining,
            // and current is advanced by that amount before leaving the loop, so the returned
            // position is the split end.
            boolean endsInside = Bound.isAtMost(Bound.subtract(stepSize, remaining), limit) && tree.isValidPosition(current.copy());
            if (endsInside) {
                Bound leftover = Bound.remainder(limit, remaining).copy();
                DateTime splitEnd = tree.advance(current.copy(), leftover.copy()).copy();
                out.addItem(createItem(session.getOrigin(), current.copy(), splitEnd, leftover.copy(), (byte) 4, qualifier));
                tree.advance(current.copy(), leftover.copy()).assignFrom(current);
                break;
            }

            // On an invalid position, a zero-length segment to the range's end is emitted, but
            // stepSize is still added to remaining below.
            if (tree.isValidPosition(current.copy())) {
                out.addItem(createItem(session.getOrigin(), current.copy(), nextStart.copy(), stepSize.copy(), (byte) 4, qualifier));
            } else {
                out.addItem(createItem(session.getOrigin(), current.copy(), pair.getEnd().copy(), Bound.ZERO.copy(), (byte) 4, qualifier));
            }

            // Moves current to the boundary just reached. The receiver is written into the
            // argument, as assignTo does on the next line.
            nextStart.assignFrom(current);
            Bound.ofDouble(remaining.toDouble() + stepSize.toDouble()).assignTo(remaining);
        }
        // Returns the split end after a break, or the last boundary when the loop stops because
        // remaining reached limit.
        return current;
    }

    private static boolean isTerminal(ComparisonSession session, DateTime startOffset, Bound length) {
        return Bound.isEqual(length, Bound.LARGE) || Bound.isEqual(length, Bound.ZERO) || ((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey())).doubleValue() <= 0.0 || DateTime.matchesMark(startOffset, DateTime.START_MARK) || DateTime.matchesMark(startOffset, DateTime.END_MARK);
    }

    /**
     * Unit type 8 makes the private buildRange return the session's stored items instead of
     * tracing new ones. It also makes computeLength skip coefficient scaling.
     */
    static boolean isSpecialMode(ComparisonSession session) {
        return ((Integer) session.readAs(Integer.class, FieldTags.UNIT_TYPE.getKey())).intValue() == 8;
    }

    /**
     * A refresh is wanted only in percent mode outside page mode, and only when at least one
     * segment has zero length. A single zero segment among many is enough.
     */
    private static boolean needsUpdate(ComparisonSession session, ItemAccess<Segment> segments) {
        if (session.isPageMode()) return false;
        if (!session.isPercentMode()) return false;
        if (countZeroValued(segments) == 0) return false;
        return segments.size() > 0;
    }

    /**
     * Counts lengths that Bound.isSame reports as ZERO. The iterator is closed in finally when it
     * is a CloseableIterator, even if iteration throws.
     */
    private static int countZeroValued(NodeSequence<Segment> collection) {
        int count = 0;
        Iterator<Segment> iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                if (Bound.isSame(iterator.next().getLength(), Bound.ZERO)) {
                    count++;
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
        return count;
    }

    /**
     * Re-creates each segment with its length replaced by ValueHelper.invert of it, rounded by
     * Iterables.roundTo at 15, and its qualifier replaced by side. Start and kind are carried
     * over.
     */
    private static ItemCollection<Segment> copyWithSide(ItemAccess<Segment> segments, byte side) {
        ItemCollection<Segment> copy = new ItemCollection<Segment>(segments.size());
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment item = iterator.next();
                double value = Iterables.roundTo(ValueHelper.invert(item.getLength()), 15);
                copy.addItem(new Segment(item.getStart(), item.getEndPoint(), item.getStartPoint(), value, item.getKind(), side));
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
        return copy;
    }

    /**
     * Returns the very items it was given; only the session is changed by the refresh.
     */
    private static ItemAccess<Segment> refreshIfNeeded(ComparisonSession session, ItemAccess<Segment> items) {
        if (needsUpdate(session, items)) {
            applyChanges(session);
        }
        return items;
    }

    /**
     * MEASURED_LENGTH is rewritten from AMOUNT scaled by the options, then the layout is updated,
     * both while the options lock is held. The finally block releases the lock even if the update
     * throws.
     */
    private static void applyChanges(ComparisonSession session) {
        LockHandle lock = session.getOptions().acquireLock();
        try {
            session.setValueAs(FormattedNumber.class, FieldTags.MEASURED_LENGTH.getKey(), session.getOptions().withScale(Bound.ofBoxed(((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey())).doubleValue()).copy()).toFormattedNumber());
            LayoutUpdater.updateLayout(session);
        } finally {
            lock.release();
        }
    }

    /**
     * Without edit permission the factor is fixed at 1.0. Only editable sessions with a zero
     * AMOUNT are cut short by the zero check in buildRange.
     */
    private static double getScaleFactor(ComparisonSession session) {
        return !session.allowsEdit() ? 1.0 : ((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey())).doubleValue();
    }

    /**
     * Derives the divisor used by computeLength. A zero MEASURED_LENGTH falls back to the
     * context's DEFAULT_LENGTH unless a revision lookup is needed. In measure mode 1 that value is
     * replaced by the tree distance from START_POSITION to BASE_POSITION moved by DEFAULT_LENGTH.
     * Otherwise it is scaled by ValueHelper.scaleByCoefficient when SCALE_COUNT is positive.
     */
    private static double resolveLength(ComparisonSession session) {
        LayoutContext context = session.getContext();
        Bound mainLen = ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.MEASURED_LENGTH.getKey())).getMagnitude().copy();
        if (!session.needsRevisionLookup() && Bound.isEqual(mainLen.copy(), Bound.ZERO)) {
            ((FormattedNumber) context.readAs(FormattedNumber.class, TypeTags.DEFAULT_LENGTH.getKey())).getMagnitude().assignTo(mainLen);
        }
        if (((Integer) context.readAs(Integer.class, TypeTags.MEASURE_MODE.getKey())).intValue() == 1) {
            DateTime target = context.getSettings().moveBy(context.getDate(DateTime.class, TypeTags.BASE_POSITION.getKey()).copy(), ((FormattedNumber) context.readAs(FormattedNumber.class, TypeTags.DEFAULT_LENGTH.getKey())).getMagnitude().copy(), true, false).copy();
            session.getTree().distance(session.getDate(DateTime.class, FieldTags.START_POSITION.getKey()).copy(), target.copy()).assignTo(mainLen);
        } else {
            if (((Integer) context.readAs(Integer.class, TypeTags.SCALE_COUNT.getKey())).intValue() > 0) {
                ValueHelper.scaleByCoefficient(mainLen.copy(), ((Integer) context.readAs(Integer.class, TypeTags.SCALE_COUNT.getKey())).intValue()).assignTo(mainLen);
            }
            // Double.MIN_VALUE is the smallest positive double, so this test holds only for zero,
            // and a plain 0.0 is returned.
            if (Maths.abs(mainLen.toDouble()) < Double.MIN_VALUE) {
                return 0.0;
            }
        }
        return mainLen.toDouble();
    }

    /**
     * Multiplies by factor and by the unit type's coefficient: 10 × 2 × 0.6 for index 1 gives 12.
     * A result whose product with 600000000 reaches Long.MAX_VALUE as a double, which is a result
     * of about 1.54e10 or more, returns Bound.LARGE instead.
     */
    static Bound scaleByCoefficient(Bound original, int index, double factor) {
        double coefficient = coefficientTable.get_Item(index).doubleValue();
        double result = original.toDouble() * factor * coefficient;
        if (result * 600000000.0 >= 9.223372036854776E18d) {
            return Bound.LARGE;
        }
        return Bound.ofDouble(result);
    }

    /**
     * Unlike the three-argument form, this has no factor and no LARGE cap. The product, such as 8
     * × 0.5 = 4 for index 3, passes through Iterables.castDouble with 14.
     */
    static Bound scaleByCoefficient(Bound original, int index) {
        double coefficientValue = coefficientTable.get_Item(index).doubleValue();
        return Bound.ofDouble(Iterables.castDouble(Double.valueOf(original.toDouble() * coefficientValue), 14));
    }

    /**
     * Uses the session's AMOUNT as the factor.
     */
    static Bound computeLength(ComparisonSession session) {
        return computeLength(session, ((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey())).doubleValue());
    }

    /**
     * Percent mode returns AMOUNT itself. Otherwise the length is EXPLICIT_LENGTH, or
     * MEASURED_LENGTH when that is zero. Page mode and unit type 8 return it unscaled, and a
     * factor below 1e-7 gives ZERO.
     */
    static Bound computeLength(ComparisonSession session, double factor) {
        if (session.isPercentMode()) {
            return Bound.ofBoxed((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey()));
        }
        Bound scaleLen = ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.EXPLICIT_LENGTH.getKey())).getMagnitude().copy();
        if (Bound.isEqual(scaleLen.copy(), Bound.ZERO)) {
            scaleLen = ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.MEASURED_LENGTH.getKey())).getMagnitude();
        }
        Bound result = scaleLen.copy();
        if (session.isPageMode()) {
            return result;
        } else if (factor < 1.0E-7d) {
            return Bound.ZERO;
        } else {
            if (((Integer) session.readAs(Integer.class, FieldTags.UNIT_TYPE.getKey())).intValue() != 8) {
                double coefficient = coefficientTable.get_Item(session.readAs(Integer.class, FieldTags.UNIT_TYPE.getKey())).doubleValue();
                Bound baseLen = new Bound();
                if (!session.needsRevisionLookup() && Bound.isEqual(result.copy(), Bound.ZERO)) {
                    ((FormattedNumber) session.getContext().readAs(FormattedNumber.class, TypeTags.DEFAULT_LENGTH.getKey())).getMagnitude().assignTo(baseLen);
                } else {
                    Bound currentLen = result.copy();
                    currentLen.assignTo(baseLen);
                }
                // When factor is recomputed here, the result equals the resolveLength divisor.
                // With baseLen 30, coefficient 0.6 and divisor 25, factor becomes 30/0.6/25 = 2,
                // and the return value is 30/2/0.6 = 25. A zero baseLen gives factor 0, which is
                // reset to 1, and a result of 0.
                if (((Integer) session.getContext().readAs(Integer.class, TypeTags.MEASURE_MODE.getKey())).intValue() == 1 || !session.needsRevisionLookup()) {
                    double divisor = resolveLength(session);
                    factor = baseLen.toDouble() / coefficient / divisor;
                    if (Maths.abs(factor) < Double.MIN_VALUE) {
                        factor = 1.0d;
                    }
                }
                // A zero divisor from resolveLength makes factor infinite or NaN before this
                // check. When the caller's factor is kept, 12 with factor 2 and coefficient 0.6
                // gives 10.
                return Doubles.isInvalid(factor) ? Bound.ZERO : Bound.ofDouble(baseLen.toDouble() / factor / coefficient);
            }
        }
        return result;
    }

    /**
     * A ZERO length, or an interval-to-pivot range that DateTime.isEmptyRange reports as empty,
     * yields an empty list without consulting the session. Otherwise interval serves as the start
     * bound and pivot as the end bound.
     */
    public static ItemAccess<Segment> buildSegments(ComparisonSession session, DateTime interval, DateTime pivot, Bound length, byte qualifier) {
        if (Bound.isEqual(length.copy(), Bound.ZERO) || DateTime.isEmptyRange(interval.copy(), pivot.copy())) {
            return ArrayCopy.asList(new Segment[0]);
        }
        return buildRange(session, interval.copy(), pivot.copy(), qualifier, length.copy());
    }

    /**
     * spacing is overwritten in place in percent and page modes, and every caller here passes a
     * copy. Other modes collect segments from a RangeSumIterator over the PathBuilder from
     * EdgeBuilder and pass them through refreshIfNeeded.
     */
    private static ItemAccess<Segment> buildRange(ComparisonSession session, DateTime startBound, DateTime endBound, byte qualifier, Bound spacing) {
        if (isSpecialMode(session)) return refreshIfNeeded(session, session.getItems().snapshot());

        ItemCollection<Segment> segments = new ItemCollection<Segment>();
        // A scale factor near zero, meaning an editable session with zero AMOUNT, returns an empty
        // collection before any builder is made.
        if (ValueHelper.isApproxEqual(getScaleFactor(session), 0.0)) return segments;

        if (session.isPercentMode()) {
            Bound.ofBoxed((Double) session.readAs(Double.class, FieldTags.AMOUNT.getKey())).assignTo(spacing);
        } else if (session.isPageMode()) {
            Bound scaleLen = ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.EXPLICIT_LENGTH.getKey())).getMagnitude().copy();
            if (Bound.isEqual(scaleLen.copy(), Bound.ZERO)) {
                scaleLen = ((FormattedNumber) session.readAs(FormattedNumber.class, FieldTags.MEASURED_LENGTH.getKey())).getMagnitude();
            }
            scaleLen.assignTo(spacing);
        }

        EdgeBuilder provider = new EdgeBuilder(session);
        PathBuilder builder = provider.build();

        RangeSumIterator rangeIterator = new RangeSumIterator(session, builder, qualifier, spacing.copy(), startBound.copy(), endBound.copy());
        Iterator<Segment> iterator = rangeIterator.iterator();

        while (iterator.hasNext()) {
            segments.addItem((Segment)iterator.next());
        }
        return refreshIfNeeded(session, segments);
    }

    /**
     * Segments are built with the fixed qualifier 81 and then re-created with the caller's
     * qualifier. Page mode hands them to copyWithSide. Otherwise DISTRIBUTION_MODE decides each
     * value: modes 1 and -1 give each segment its own resolved length, and any other mode gives 0.
     */
    public static ItemCollection<Segment> buildItems(ComparisonSession session, DateTime startBound, DateTime endBound, Bound spacing, byte qualifier) {
        ItemAccess<Segment> segments = buildSegments(session, startBound.copy(), endBound.copy(), spacing.copy(), (byte) 81);
        if (session.isPageMode()) return copyWithSide(segments, qualifier);

        ItemCollection<Segment> result = new ItemCollection<Segment>();
        int mode = ((Integer) session.getRevision().readAs(Integer.class, PropertyNames.DISTRIBUTION_MODE.getKey())).intValue();
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment item = (Segment) iterator.next();
                double lenValue = 0.0;
                if (mode == 1 || mode == -1) {
                    lenValue = Iterables.roundTo(LayoutCalculator.resolveValue(session, false, item.getLength().copy()), 15);
                }
                result.addItem(new Segment(item.getStart(), item.getEndPoint().copy(), item.getStartPoint().copy(), lenValue, item.getKind(), qualifier));
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

        // The whole spacing is resolved once. Mode 0 puts it on the first segment and mode 2 on
        // the last, leaving the rest at 0, so three segments in mode 2 read 0, 0 and then the
        // total.
        Measure measureValue = LayoutCalculator.resolveValue(session, false, spacing.copy()).toMeasure();

        if (mode == 0 && result.size() > 0) {
            ((Segment)result.itemAt(0)).setValue(Iterables.roundTo(measureValue, 15));
        }

        if (mode == 2 && result.size() > 0) {
            ((Segment)result.itemAt(result.size() - 1)).setValue(Iterables.roundTo(measureValue, 15));
        }

        return result;
    }
}
