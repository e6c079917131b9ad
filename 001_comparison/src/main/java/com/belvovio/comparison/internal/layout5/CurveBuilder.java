/*
 * Turns a path's start curve and child links into a list of dated Segment items by splitting each
 * time range at the range starts a CalendarRule reports. traceRegion, traceEdges, buildSegments
 * and buildSegmentsBetween choose which pieces to walk. appendRange and flattenCurve do the
 * stepping, and appendSegment adds each piece to the shared items list, folding it into the last
 * item when canMerge allows. Child links hold running totals of offset and end point, so each
 * walker subtracts the previous child's totals to get a per-link delta. Within this class, items
 * is only appended to or has its last element replaced, so it grows in time order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.interop.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.interop.StructBase;
import com.belvovio.comparison.internal.layout5.runtime.system.Base;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.system.ItemList;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;
import com.belvovio.comparison.internal.layout5.runtime.system.ObjUtil;

import java.util.Iterator;

/**
 * Holds no state; every method is static and works only through its arguments.
 */
class CurveBuilder {
    /**
     * Needs source's value to be a ComparisonSession. With no children it flattens the start curve
     * once; otherwise it flattens each child link in order into items. Nothing is added when the
     * start's end point is above zero while the session tolerance is about zero.
     */
    static void traceRegion(Source4 source, PathBuilder path, byte kind, ItemCollection<Segment> items) {
        if (path != null && path != new PathBuilder()) {
            ComparisonSession session = Iterables.castTo(source.getValue(), ComparisonSession.class);
            if (session == null) {
                // A missing session is raised as an error rather than skipped, because
                // flattenCurve needs the session's tree and adapter.
                throw new FormatArgumentException(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}));
            }

            // Bound.compare returning 1 means the start's end point is greater than zero.
            boolean isRough = Bound.compare(path.getStart().getEndPoint().snapshot(), Bound.ZERO.snapshot()) == 1;
            if (isRough && ValueHelper.isApproxEqual(
                    ((Double) session.readAs(Double.class, FieldTags.tolerance.getTag())).doubleValue(), 0.0)) {
                return;
            }

            // Trace the root curve
            if (path.getChildren().size() == 0) {
                // With no children the start carries the whole curve, so its start offset and end
                // point are passed without taking any delta.
                flattenCurve(session, path.getStart().getStartPoint().snapshot(), path.getStart().getStartOffset().snapshot(),
                        path.getStart().getEndPoint().snapshot(), kind, items);
            }

            // Trace child segments
            Bound prevOffset = Bound.ZERO.snapshot();
            // These hold the previous child's running totals, so each link gets only its own
            // share; for example, offset totals of 3 and then 5 give deltas of 3 and 2.
            Bound prevEndPoint = Bound.ZERO.snapshot();

            Iterator iterator = path.getChildren().createIterator();
            try {
                while (iterator.hasNext()) {
                    LinkShape child = (LinkShape) iterator.next();
                    // Calculate deltas from previous points
                    flattenCurve(session, child.getStartPoint().snapshot(),
                            Bound.subtract(child.getStartOffset(), prevOffset).snapshot(),
                            Bound.subtract(child.getEndPoint(), prevEndPoint).snapshot(), kind, items);

                    // Update previous values
                    child.getStartOffset().copyTo(prevOffset);
                    child.getEndPoint().copyTo(prevEndPoint);
                }
            } finally {
                // The iterator is disposed, when it is Disposable, even if flattenCurve throws.
                if (Iterables.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return;
        }
    }

    /**
     * Rebuilds the path in truncatedPath up to endDate and passes it to handler once. Nothing is
     * passed when path is null or endDate is not after the path's start point. Children are
     * appended with their deltas. The first child whose offset date passes endDate is cut to end
     * at endDate, and the walk stops there.
     */
    static void traceEdges(Source4 source, PathBuilder path, DateTime startDate,
                           DateTime endDate, SegmentHandler handler, byte kind, ItemCollection<Segment> items) {
        if (path == null) return;
        if (DateTime.isNotAfter(endDate.snapshot(), path.getStart().getStartPoint())) {
            return;
        }

        CalendarRule rule = source.getContext();
        PathBuilder truncatedPath = new PathBuilder();
        // Only the start point is carried over; the children are appended below as their deltas
        // become known.
        truncatedPath.getStart().setStartPoint(path.getStart().getStartPoint().snapshot());

        Bound prevOffset = Bound.ZERO.snapshot();
        Bound prevEndPoint = Bound.ZERO.snapshot();

        Iterator iterator = path.getChildren().createIterator();
        try {
            while (iterator.hasNext()) {
                LinkShape child = (LinkShape) iterator.next();
                // offsetDate is where this child ends: its start point moved on by its own offset
                // delta.
                DateTime offsetDate = rule.offsetDate(child.getStartPoint(),
                        Bound.subtract(child.getStartOffset(), prevOffset.snapshot()));

                // This child crosses endDate, so it is added ending at endDate and the partial
                // path is handed off without visiting later children.
                if (DateTime.isAfter(offsetDate.snapshot(), endDate.snapshot())) {
                    truncatedPath.addSegmentWithLength(rule, child.getStartPoint(), endDate.snapshot(), child.getWidth());
                    handler.handle(source, truncatedPath, kind, items);
                    return;
                }

                // Append segment and update state
                truncatedPath.appendSegment(Bound.subtract(child.getStartOffset(), prevOffset.snapshot()),
                        child.getStartPoint(), Bound.subtract(child.getEndPoint(), prevEndPoint.snapshot()),
                        child.getWidth());

                // The child ends exactly at endDate and is already appended in full, so the path
                // is handed off as it is.
                if (DateTime.isEqual(offsetDate.snapshot(), endDate.snapshot())) {
                    handler.handle(source, truncatedPath, kind, items);
                    return;
                }

                // Move previous values to current for next delta calculation
                child.getStartOffset().copyTo(prevOffset);
                child.getEndPoint().copyTo(prevEndPoint);
            }
        } finally {
            if (Iterables.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Every child ended before endDate, so the whole rebuilt path is handed off.
        handler.handle(source, truncatedPath, kind, items);
    }

    /**
     * Callback that traceEdges calls once with the truncated path, together with the source, kind
     * and items it was given.
     */
    abstract static class SegmentHandler extends Base {
        public abstract void handle(Source4 source, PathBuilder path, byte kind,
                                    ItemCollection<Segment> items);
    }

    /**
     * Skips null paths and paths whose start end point equals zero. A path without children is
     * laid out from its start alone by appendTail. Otherwise the children are walked from the
     * path's start point to the end that the context computes.
     */
    static void buildSegments(Source4 source, PathBuilder path, byte kind, ItemAccess<Segment> items) {
        if (path == null) return;

        if (Bound.isEqual(path.getStart().getEndPoint(), Bound.ZERO.snapshot())) return;

        if (path.getChildren().size() == 0) {
            appendTail(source, path, kind, items);
            return;
        }

        DateTime startDate = path.getStart().getStartPoint();
        DateTime endDate = path.computeEnd(source.getContext());

        SegmentCursor2 cursor = new SegmentCursor2(path);
        walkSegments(source, cursor, kind, startDate.snapshot(), endDate.snapshot(), items);
    }

    /**
     * Same as buildSegments, but with dates chosen by the caller. The dates apply only when the
     * path has children; appendTail ignores them and uses the path's own start.
     */
    static void buildSegmentsBetween(Source4 source, DateTime startDate, DateTime endDate,
                                     PathBuilder path, byte kind, ItemAccess<Segment> items) {
        if (path == null || Bound.isEqual(path.getStart().getEndPoint(), Bound.ZERO.snapshot())) return;

        if (path.getChildren().size() == 0) {
            appendTail(source, path, kind, items);
            return;
        }

        SegmentCursor2 cursor = new SegmentCursor2(path);
        walkSegments(source, cursor, kind, startDate.snapshot(), endDate.snapshot(), items);
    }

    /**
     * Reads states from range with a one-state lookahead, so each state's piece ends where the
     * next state's position begins. The last state ends at its position moved on by its offset.
     * For example, states at A, B and C give A to B, B to C, and C to C plus C's offset, each
     * bounded by startDate and endDate through DateBounds. Nothing is produced when range is null
     * or empty.
     */
    static void walkSegments(Source4 source, ValueRange range, byte kind,
                             DateTime startDate, DateTime endDate, ItemAccess<Segment> items) {
        if (range == null) return;

        CalendarRule rule = source.getContext();
        if (!range.moveNext()) return;

        PathState current = createState(range);
        // nextState is empty when current is the last state; whether it is present decides both
        // how the end date is chosen and when the loop exits.
        ItemList<PathState> nextState = range.moveNext()
                ? new ItemList<>(createState(range))
                : new ItemList<PathState>();

        boolean isFirstIteration = true;

        do {
            ItemList<DateTime> nextStartDate = nextState.isPresent()
                    ? new ItemList<>(nextState.get().getPosition())
                    : new ItemList<DateTime>();

            // Adjust start date
            DateTime adjustedStart = DateBounds.clampStart(startDate.snapshot(), current.getPosition());
            // A start that falls on the end of a range is moved to the next range start, so no
            // piece begins on a boundary.
            if (rule.isEndOfRange(adjustedStart.snapshot())) {
                adjustedStart = rule.findNextStart(adjustedStart.snapshot());
            }

            // The first state is laid out only when its angle is above zero; every later state is
            // laid out whatever its angle.
            if (!isFirstIteration || Bound.isGreater(current.getAngle(), Bound.ZERO.snapshot())) {
                // Calculate end date for this segment
                DateTime endPart = DateBounds.clampEnd((nextStartDate.isPresent()
                        ? nextStartDate.get().snapshot()
                        : source.getContext().offsetDateWithFlags(current.getPosition(), current.getOffset(), true,
                                Bound.isEqual(current.getAngle(), Bound.ZERO.snapshot()))).snapshot(),
                        endDate.snapshot());

                // For the last state the end comes from offsetDateWithFlags, whose last flag tells
                // whether the angle is zero; in both cases the end is then clamped against
                // endDate.
                appendRange(source, adjustedStart.snapshot(), endPart.snapshot(), current.getOffset(),
                        current.getAngle(), kind, items);
            }

            isFirstIteration = false;

            if (!nextState.isPresent()) break;

            // The lookahead becomes current and a new lookahead is read, so range advances exactly
            // once per pass.
            current = nextState.get().duplicate();
            nextState = range.moveNext()
                    ? new ItemList<>(createState(range))
                    : new ItemList<PathState>();

        } while (true);
    }

    /**
     * Lays out a childless path from its start, using the start offset and end point as
     * appendRange's offset and angle. A start point equal to DateTime.ZERO is replaced by
     * source.getFormat(), and the end is that start moved on by the start offset.
     */
    private static void appendTail(Source4 source, PathBuilder path, byte kind, ItemAccess<Segment> items) {
        DateTime startDate = path.getStart().getStartPoint();
        if (DateTime.isEqual(startDate.snapshot(), DateTime.ZERO.snapshot())) {
            startDate = source.getFormat();
        }

        DateTime endDate = source.getContext().offsetDateWithFlags(startDate.snapshot(), path.getStart().getStartOffset(), true,
                Bound.isEqual(path.getStart().getEndPoint(), Bound.ZERO.snapshot()));

        appendRange(source, startDate.snapshot(), endDate.snapshot(), path.getStart().getStartOffset(),
                path.getStart().getEndPoint(), kind, items);
    }

    /**
     * Splits startDate to endDate at the rule's range starts and appends one type-4 segment per
     * piece. A piece's duration is zero unless the rule marks its start and angle is nonzero. In
     * that case it is the piece's span scaled by dateRatio, which DurationUtils derives from angle
     * and offset.
     */
    private static void appendRange(Source4 source, DateTime startDate, DateTime endDate,
                                    Bound offset, Bound angle, byte kind, ItemAccess<Segment> items) {
        CalendarRule rule = source.getContext();
        double dateRatio = DurationUtils.ratio(angle.snapshot(), offset.snapshot());
        boolean zeroAngle = Bound.isEqual(angle, Bound.ZERO);

        // The first boundary comes from DateStepper; later ones come from rule.findNextStart.
        DateTime nextStart = DateStepper.next(startDate.snapshot(), rule).snapshot();
        DateTime currentStart = startDate.snapshot();

        // Pieces whose boundary falls strictly before endDate are full steps; the loop stops at
        // the first boundary at or after endDate.
        while (DateTime.isBefore(nextStart, endDate)) {
            Bound restOffset = Bound.ZERO.snapshot();

            if (rule.isMarked(currentStart.snapshot()) && !zeroAngle) {
                Bound totalDuration = rule.computeSpan(currentStart.snapshot(), nextStart.snapshot()).snapshot();
                DurationUtils.scaleBy(totalDuration.snapshot(), dateRatio).copyTo(restOffset);
            }

            appendSegment(items, source, currentStart.snapshot(), nextStart.snapshot(),
                    restOffset.snapshot(), (byte) 4, kind);

            nextStart.copyTo(currentStart);
            rule.findNextStart(nextStart.snapshot()).copyTo(nextStart);
        }

        // Handle last segment
        if (DateTime.isNotAfter(currentStart, endDate)) {
            // The remainder runs from the last boundary to endDate. It is still added when the two
            // are equal, as a zero-length piece.
            Bound restOffset = Bound.ZERO.snapshot();

            if (rule.isMarked(currentStart.snapshot()) && !zeroAngle) {
                Bound totalDuration = rule.computeSpan(currentStart.snapshot(), endDate.snapshot()).snapshot();
                DurationUtils.scaleBy(totalDuration.snapshot(), dateRatio).copyTo(restOffset);
            }

            appendSegment(items, source, currentStart.snapshot(), endDate.snapshot(),
                    restOffset.snapshot(), (byte) 4, kind);
        }
    }

    /**
     * Value holder for one range state (position, offset and angle), compared field by field in
     * equals.
     */
    private static final class PathState extends StructBase {
        private DateTime position;
        private Bound offset;
        private Bound angle;

        public PathState() {
            offset = new Bound();
            position = new DateTime();
            angle = new Bound();
        }

        /**
         * Parameters map by position: startPos fills offset and offset fills angle, matching
         * createState passing the range's offset and then its angle.
         */
        public PathState(DateTime pos, Bound startPos, Bound offset) {
            this();

            setPosition(pos.snapshot());
            setOffset(startPos.snapshot());
            setAngle(offset.snapshot());
        }

        public PathState duplicate() {
            PathState state = new PathState();
            copyInto(state);
            return state;
        }

        /**
         * Replaces the target's field objects instead of changing the objects it already holds.
         */
        public void copyInto(PathState state) {
            state.position = position.snapshot();
            state.offset = offset.snapshot();
            state.angle = angle.snapshot();
        }

        @Override
        public Object Clone() {
            return duplicate();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.refEquals(obj, null)) return false;
            if (ObjUtil.refEquals(obj, this)) return true;

            if (!Iterables.isInstance(obj, PathState.class)) return false;

            return sameState((PathState) obj);
        }

        private boolean sameState(PathState state) {
            return DateTime.isEqual(state.position.snapshot(), position.snapshot())
                    && Bound.isEqual(state.offset.snapshot(), offset.snapshot())
                    && Bound.isEqual(state.angle.snapshot(), angle.snapshot());
        }

        public final Bound getOffset() {
            return offset.snapshot();
        }

        private void setOffset(Bound value) {
            offset = value.snapshot();
        }

        public final DateTime getPosition() {
            return position.snapshot();
        }

        private void setPosition(DateTime value) {
            position = value.snapshot();
        }

        public final Bound getAngle() {
            return angle.snapshot();
        }

        private void setAngle(Bound value) {
            angle = value.snapshot();
        }
    }

    /**
     * Works like appendRange but is driven by the session. The end is startDate moved on by
     * startOffset through the session tree, and LayoutCalculator resolves each piece's measure
     * from its scaled span. The amount is that measure scaled by 15 when startOffset is above
     * zero, otherwise 0.0. Segments are created against session.createAdapter().
     */
    private static void flattenCurve(ComparisonSession session, DateTime startDate,
                                     Bound startOffset, Bound endOffset,
                                     byte kind, ItemAccess<Segment> items) {
        CalendarRule rule = session.getTree();
        double durationRatio = DurationUtils.ratio(endOffset.snapshot(), startOffset.snapshot());
        DateTime currentStart = startDate.snapshot();
        DateTime endDate = rule.offsetDate(startDate.snapshot(), startOffset.snapshot()).snapshot();
        // Only the first step is a fixed single day; later boundaries come from
        // rule.findNextStart.
        DateTime nextStart = startDate.addDays(1.0).snapshot();
        boolean hasOffset = Bound.isGreater(startOffset, Bound.ZERO);
        // A kind of 3 is passed to resolveRange as its marked flag.
        boolean isMarked = kind == 3;

        while (DateTime.isBefore(nextStart, endDate)) {
            Bound duration = rule.computeSpan(currentStart.snapshot(), nextStart.snapshot()).snapshot();
            duration = DurationUtils.scaleBy(duration.snapshot(), durationRatio).snapshot();
            Measure rateMeasure = LayoutCalculator.resolveRange(session, currentStart.snapshot(),
                    nextStart.snapshot(), duration.snapshot(), isMarked).toMeasure();

            if (hasOffset) {
                appendSegment(items, session.createAdapter(), currentStart.snapshot(), nextStart.snapshot(),
                        Iterables.scale(rateMeasure, 15), (byte) 4, kind);
            } else {
                appendSegment(items, session.createAdapter(), currentStart.snapshot(), nextStart.snapshot(),
                        0.0, (byte) 4, kind);
            }

            nextStart.copyTo(currentStart);
            rule.findNextStart(nextStart.snapshot()).copyTo(nextStart);
        }

        // Handle remaining part after the last full step
        if (DateTime.isNotAfter(currentStart, endDate)) {
            // The remainder from the last boundary to endDate gets the same scaling and
            // resolution; equal dates still add a zero-length piece.
            Bound restDuration = rule.computeSpan(currentStart.snapshot(), endDate.snapshot()).snapshot();
            Bound scaledDuration = DurationUtils.scaleBy(restDuration.snapshot(), durationRatio).snapshot();
            Measure rateMeasure = LayoutCalculator.resolveRange(session, currentStart.snapshot(),
                    endDate.snapshot(), scaledDuration.snapshot(), isMarked).toMeasure();

            if (hasOffset) {
                appendSegment(items, session.createAdapter(), currentStart.snapshot(), endDate.snapshot(),
                        Iterables.scale(rateMeasure, 15), (byte) 4, kind);
            } else {
                appendSegment(items, session.createAdapter(), currentStart.snapshot(), endDate.snapshot(),
                        0.0, (byte) 4, kind);
            }
        }
    }

    /**
     * Adds a segment or, when canMerge allows, replaces the last item with one running from its
     * start to the new finish, with both amounts summed and the new type and kind. For example,
     * 09:00 to 12:00 with amount 3 followed by 13:00 to 17:00 with amount 4 on the same day
     * becomes 09:00 to 17:00 with amount 7. The merged item is then the last one, so a run of
     * same-day pieces keeps collapsing into it.
     */
    private static void appendSegment(ItemAccess<Segment> items, Source4 source, DateTime start,
                                      DateTime finish, double amount, byte segmentType, byte kind) {
        Segment segment = createSegment(source, start.snapshot(), finish.snapshot(), amount, segmentType, kind);
        if (items.size() > 0) {
            Segment previous = items.get(items.size() - 1);
            // Join with the previous segment instead of adding a separate one
            if (canMerge(source, previous, segment)) {
                items.removeAt(items.size() - 1);
                segment = createSegment(source, previous.getStart().snapshot(), segment.getFinish().snapshot(),
                        previous.getAmount() + segment.getAmount(), segmentType, kind);
            }
        }
        items.addItem(segment);
    }

    /**
     * Same merge rule for duration-based segments, with the two durations joined by Bound.add.
     */
    private static void appendSegment(ItemAccess<Segment> items, Source4 source, DateTime start,
                                      DateTime finish, Bound duration, byte segmentType, byte kind) {
        Segment segment = createSegment(source, start.snapshot(), finish.snapshot(), duration.snapshot(), segmentType, kind);
        if (items.size() > 0) {
            Segment previous = items.get(items.size() - 1);
            // Join with the previous segment instead of adding a separate one
            if (canMerge(source, previous, segment)) {
                items.removeAt(items.size() - 1);
                segment = createSegment(source, previous.getStart().snapshot(), segment.getFinish().snapshot(),
                        Bound.add(previous.getDuration(), segment.getDuration()).snapshot(), segmentType, kind);
            }
        }
        items.addItem(segment);
    }

    // Both segments lie on the same day, neither is fixed and the previous one does not end a range
    private static boolean canMerge(Source4 source, Segment previous, Segment next) {
        return DateTime.isEqual(previous.getStart().getDate(), previous.getFinish().getDate())
                && DateTime.isEqual(next.getStart().getDate(), previous.getStart().getDate()) && !previous.isFixed()
                && !next.isFixed() && !source.getContext().isEndOfRange(previous.getFinish().snapshot());
    }

    /**
     * Both overloads build the segment for source.getOwner(); which one runs depends on whether
     * the size is a Bound duration or a plain amount.
     */
    private static Segment createSegment(Source4 source, DateTime start, DateTime finish, Bound duration,
                                         byte segmentType, byte kind) {
        return Segment.create(source.getOwner(), start.snapshot(), finish.snapshot(), duration.snapshot(),
                segmentType, kind);
    }

    private static Segment createSegment(Source4 source, DateTime start, DateTime finish, double amount,
                                         byte segmentType, byte kind) {
        return Segment.create(source.getOwner(), start.snapshot(), finish.snapshot(), amount, segmentType, kind);
    }

    /**
     * walkSegments calls this only after moveNext has returned true, so range is positioned on a
     * state.
     */
    private static PathState createState(ValueRange range) {
        return new PathState(range.getPosition(), range.getOffset(), range.getAngle());
    }
}
