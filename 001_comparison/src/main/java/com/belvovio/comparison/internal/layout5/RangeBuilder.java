/*
 * Re-times comparison sessions when their calendar rule changes and pushes a later end date up the
 * element tree. applyToSessions picks sessions whose revision applies to a node and hands each one
 * to applyRule. applyRule rebuilds the insertion series by splitting it along the source rule's
 * intervals (buildRanges) and joining it again under the target rule (buildPath). It then rebases
 * the deletion series, runs the caller's callback and calls applyOverride. When the rebased
 * deletions end later than the session's recorded item, propagateUp walks from the session's
 * document to the root, laying out nodes again and raising the context's maximum date.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.system.defaults.Measure;

import java.util.Iterator;

final class RangeBuilder {
    /**
     * Lays out each direct child in the order the collection yields them; the finally block
     * disposes the iterator even when a layout throws.
     */
    private static void layoutChildren(ComparisonElement node) {
        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                NodeLayoutHelper.layoutNode((ComparisonElement) iterator.next());
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Composite nodes first combine the bounds of their parts and only then compute their extent;
     * other nodes resolve their own bounds.
     */
    private static void layoutByKind(ComparisonElement node) {
        if (node.isComposite()) {
            NodeTreeLayout.computeCombinedBounds(node);
            NodeTreeLayout.computeExtent(node);

        } else {
            ComparisonSteps.resolveBounds(node);
        }
    }

    /**
     * Only the root lays itself out here. The context's maximum date is only ever raised, so an
     * earlier sItem leaves it unchanged.
     */
    private static void syncRoot(ComparisonElement node, DateTime sItem) {
        if (!node.isRoot())
            return;
        NodeLayoutHelper.layoutNode(node);
        if (DateTime.greaterThan(sItem.copy(),
                node.getContext().getMaxDate())) {
            node.getContext().setMaxDate(sItem.copy());
        }
    }

    /**
     * Splits the source series into segments along the intervals of the given converter, adding a gap segment
     * wherever an interval starts later than the previous segment ends.
     *
     * @param source The series to split.
     * @param range  The converter that supplies the intervals.
     * @return The resulting segments.
     */
    static GeometryHolder[] buildRanges(PathBuilder source, DateConverter range) {
        // range2 is the interval being filled, savedFLength is how much of it earlier pieces have
        // used, and startPoint is where the last emitted piece ended.
        RangeIterator ranges = new RangeIterator(range, source.getValue().getDate());
        ItemCollection<GeometryHolder> resultList = new ItemCollection<>();
        DateInterval range2 = null;
        DateTime startPoint = source.getValue().getDate();
        Measure saved;
        Bound savedFLength = Bound.ZERO.copy();
        ValueRange seg = new SegmentCursor2(source);

        // x is the length still to place for the current segment. saved is the result of divide on
        // its upper and lower bounds, and it is copied onto every piece the segment produces.
        while (seg.isEmpty()) {
            Bound x = seg.getLowerBound();
            saved = ValueHelper.divide(seg.getUpperBound(), seg.getLowerBound());

            while (Bound.greaterThan(x.copy(), Bound.ZERO.copy())) {
                // A newly fetched interval starts with nothing used.
                if (range2 == null) {
                    savedFLength = Bound.ZERO.copy();
                    range2 = ranges.next();
                }
                Bound fRemaining = Bound.subtract(range2.getLength(), savedFLength.copy());
                DateTime endPoint = new DateTime();
                DateTime startPoint2 = DateTime.add(range2.getStart(ranges.getConverter()), savedFLength.copy());

                // If the last piece ended before the free part of this interval starts, a gap
                // piece carrying the marker Measure fills the space between; buildPath recognises
                // that marker.
                if (DateTime.lessThan(startPoint.copy(), startPoint2.copy())) {
                    resultList.addItem(new GeometryHolder(startPoint.copy(), startPoint2.copy(), new Measure(
                            StringDecoder.decode(new byte[]{
                                    (byte) 0xc5, // 197
                            }))));
                }

                // Example with an interval of length 8: placing x = 3 takes the else branch, ends
                // at start + 3 and sets savedFLength to 3. A following x = 7 then sees fRemaining
                // 5, which is at most 7, so the piece runs to the interval's end, x drops to 2 and
                // the next interval is fetched.
                if (Bound.lessThanOrEqual(fRemaining.copy(), x.copy())) {
                    endPoint = range2.getEnd(ranges.getConverter());
                    x = Bound.subtract(x.copy(), fRemaining.copy());
                    range2 = null;
                    savedFLength = Bound.ZERO.copy();
                } else {
                    endPoint = DateTime.add(startPoint2.copy(), x.copy());
                    savedFLength = x.copy();
                    x = Bound.ZERO.copy();
                }

                // Each pass of the inner loop emits exactly one value piece, from the interval's
                // free start to endPoint.
                resultList.addItem(new GeometryHolder(startPoint2.copy(), endPoint.copy(), saved.copy()));

                startPoint = endPoint.copy();
            }
        }

        return resultList.toArray(new GeometryHolder[0]);
    }

    private static PathBuilder buildPath(GeometryHolder[] srcSegments, DateConverter fnMap,
                                         ComparisonSession ctx) {
        // An empty split yields null rather than an empty path, and applyRule stores that null as
        // the insertions.
        if (srcSegments.length == 0)
            return null;

        PathBuilder result = new PathBuilder();
        SegmentCursor3 src = new SegmentCursor3(srcSegments, fnMap);
        while (src.moveNext()) {
            // Pieces before the window end are appended directly, with a shift taken from the
            // cursor's start and end dates and a value equal to that shift times the piece's
            // Measure read as a double.
            if (src.isBeforeWindowEnd()) {
                Bound xShift = DateTime.subtract(src.getStart(), src.getEnd());
                result.appendSegment(xShift.copy(), src.getEnd(),
                        IntervalMath.multiply(xShift.copy(), Iterables.toDouble(src.getCurrent(), 15)),
                        Iterables.toDouble(src.getCurrent(), 15));

            } else {
                // Past the window end, gap pieces marked by buildRanges are dropped.
                if (Measure.equalTo(src.getCurrent(), new Measure(
                        StringDecoder.decode(new byte[]{
                                (byte) 0xc5, // 197
                        }))))
                    continue;
                // The overlay is created lazily on first use and then filled over the piece's
                // dates, and the session's output cache is cleared after each fill.
                if (ctx.getOverlay() == null) {
                    ctx.setOverlay(new DateSeriesCache());
                }

                ctx.getOverlay().fillRange(src.getEnd(), src.getStart());
                ctx.clearOutputCache();
                Bound xShift = DateTime.subtract(src.getStart(), src.getEnd());
                double duration = Iterables.toDouble(src.getCurrent(), 15);

                result.appendSegment(xShift.copy(), src.getEnd(),
                        IntervalMath.multiply(xShift.copy(), duration), duration);
            }
        }

        return result;
    }

    private static void applyRule(ComparisonSession ctx, CalendarRule calendarFrom, CalendarRule calendarTo,
                                  RuleChangeAction callback) {
        // The offset is taken under the old rule before the insertions are replaced. The callback
        // runs only after insertions, deletions and the item list are updated, and the calendar is
        // cleared after it, before the end date is checked.
        DateTime x = ctx.getLeftItem();
        Bound deletedInterval = calendarFrom.getOffset(x.copy(), ctx.getRightItem());
        PathBuilder fixedSeries = ctx.getInsertionsOrFallback();
        PathBuilder deletedSeries = ctx.getDeletionsOrFallback();

        ctx.setInsertions(buildPath(buildRanges(fixedSeries, calendarFrom), calendarTo, ctx));
        DateTime startOf = Router.locate(calendarTo, x.copy(), deletedInterval.copy());

        // Without deletions, the deleted start keeps its old value and applyOverride returns
        // early.
        if (deletedSeries != null) {
            ctx.setDeletions(PathUtil.rebaseRange(deletedSeries, calendarTo, startOf.copy()));
            ctx.setDeletedStart(startOf.copy());

        }

        ctx.clearItemList();
        callback.run();
        ctx.setCalendar((CalendarRule) null);
        applyOverride(ctx, calendarTo, deletedSeries);
    }

    /**
     * Moves each session of the node's context whose revision applies to the node from one calendar rule to
     * another.
     *
     * @param node         Current node being compared.
     * @param fromCalendar Calendar rule the sessions are moved from.
     * @param toCalendar   Calendar rule the sessions are moved to.
     * @param callback     Callback run after each session is moved.
     */
    public static void applyToSessions(TextRun node, CalendarRule fromCalendar,
                                       CalendarRule toCalendar, RuleChangeAction callback) {
        // Sessions without a revision, or whose revision does not apply to the node, are left
        // untouched.
        Iterator iterator = node.getContext().getSessions().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession ctx = (ComparisonSession) iterator.next();
                if (ctx.getRevision() != null && ctx.getRevision().appliesTo(node)) {
                    // The calendar is cleared before the zero check, so a session whose deleted
                    // source has a zero lower bound still loses its calendar but is not rebuilt.
                    ctx.setCalendar((CalendarRule) null);

                    if (Bound.equalTo(ctx.getDeletedSource().getLowerBound(), Bound.ZERO.copy())) {
                        continue;
                    }

                    applyRule(ctx, fromCalendar, toCalendar, callback);
                }
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static void applyOverride(ComparisonSession session, CalendarRule calendar,
                                      PathBuilder deletedSeries) {
        // There is nothing to propagate when there are no deletions or the series has no children.
        if ((deletedSeries == null) || (deletedSeries.childCount() == 0)) {
            return;
        }

        DateTime realStart = calendar.toDate(session.getRightItem(), deletedSeries.getValue().getLastDate());

        // The session's item can only move later; a computed start at or before the current item
        // changes nothing.
        if (DateTime.lessThanOrEqual(realStart.copy(), session.getSItem())) {
            return;
        }
        session.setSItem(calendar.toDate(session.getRightItem(), deletedSeries.getValue().getLastDate()));
        propagateUp(session.getDocument(), realStart.copy());
    }

    /**
     * updateNeeded turns true at the first node whose stored value differs and then stays true.
     * Every ancestor above that node then lays out its children again, even when its own value
     * already matched.
     */
    private static void propagateUp(ComparisonElement start, DateTime sItem) {
        ComparisonElement current = start;
        boolean updateNeeded = false;

        while (current != null) {
            // Nodes that already have this value only refresh their bounds
            if (DateTime.equalTo(current.getShapeB(), sItem.copy())) {
                if (updateNeeded) {
                    layoutChildren(current);
                }
                BoundsCalculator.applyBounds(current);
                current = current.getParent();
                continue;
            }

            // A changed node repeats the full sequence in this order: its own layout, match
            // statistics, bounds, children, and the root sync that may raise the context's maximum
            // date.
            current.setShapeB(sItem.copy());
            updateNeeded = true;
            layoutByKind(current);
            ScoreAdjuster.updateMatchStats(current);
            BoundsCalculator.applyBounds(current);
            layoutChildren(current);
            syncRoot(current, sItem.copy());
            current = current.getParent();
        }
    }
}
