/*
 * Runs the comparison pass over a ComparisonElement tree and derives each element's duration and
 * date fields from its sessions. runComparison finalizes the root, then works inside a
 * CloseableGuard on the root's context. It resolves bounds and re-times sessions for each
 * descendant, runs the ScoreAdjuster and FlagUpdater steps on every element, computes bounds over
 * a tree walk, and lays out the root last. Helpers pass spans back through single-element Bound
 * arrays used as out parameters. Every iterator is disposed in a finally block when it is a
 * CloseableIterator.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.adapters.scheduling.base.casting.Iterables;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.Bound;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.CloseableIterator;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.DateTime;

import java.util.Iterator;

final class ComparisonSteps {
    /**
     * Raises listTag14 to the span derived from the sessions when that is larger, and raises
     * listTag56 to the longest routed actual duration when that exceeds it. It then lifts
     * listTag14 to at least listTag56 and stores listTag14 minus listTag56, clamped at zero, in
     * listTag63. Example: 5 and 3 give listTag63 of 2; if listTag56 were 7, listTag14 becomes 7
     * and listTag63 becomes 0. runComparison calls this before rebuildLinks, so layoutShape sees
     * the updated listTag14.
     */
    static void resolveBounds(ComparisonElement element) {
        // Single-element arrays serve as out parameters for the accumulated spans.
        Bound projectSpan = new Bound();
        Bound[] projectSpanRef = new Bound[1];
        projectSpanRef[0] = projectSpan;
        boolean hasProjectSpan = accumulateBounds(element, projectSpanRef);
        projectSpanRef[0].copyTo(projectSpan);
        Bound shapeSpan = new Bound();
        Bound[] shapeSpanRef = new Bound[1];
        shapeSpanRef[0] = shapeSpan;
        boolean hasShapeSpan = mergeAllShapes(element, shapeSpanRef);
        shapeSpanRef[0].copyTo(shapeSpan);

        if (hasProjectSpan) {
            element.set(TypeTags.listTag14.toKey(), element.getContext().createDuration(projectSpan.copy()).copy());
        }

        if (hasShapeSpan && Bound.isGreater(shapeSpan, element.get(TypeTags.listTag56.toKey()).toSpan())) {
            element.set(TypeTags.listTag56.toKey(), element.getContext().createDuration(shapeSpan.copy()).copy());
        }

        // Runs after listTag56 may have been raised above, so the comparison uses its new value
        // and listTag14 ends no lower than it.
        if (Bound.isGreater(element.get(TypeTags.listTag56.toKey()).toSpan(), element.get(TypeTags.listTag14.toKey()).toSpan())) {
            element.set(TypeTags.listTag14.toKey(), element.get(TypeTags.listTag56.toKey()).copy());
        }

        Bound spanDifference = Bound.difference(element.get(TypeTags.listTag14.toKey()).toSpan(), element.get(TypeTags.listTag56.toKey()).toSpan())
                .copy();
        element.set(TypeTags.listTag63.toKey(),
                element.createDuration((Bound.isGreater(spanDifference, Bound.ZERO) ? spanDifference : Bound.ZERO).copy()).copy());
    }

    /**
     * Skipped elements keep their session dates. Otherwise the first pass sums the durations of
     * all sessions. The second pass re-times each session and then applies its schedule period.
     * The total must be complete before any layoutShape call, because layoutShape subtracts the
     * session's own duration from it.
     */
    private static void rebuildLinks(ComparisonElement element) {
        if (element.isSkipped()) {
            return;
        }

        ItemCollection sessions = element.getSessions();
        FormattedNumber totalDuration = element.getContext().getEmptyDuration().copy();

        Iterator iterator = sessions.createIterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                totalDuration.add(session.get(FieldTags.duration.toKey()).copy()).copyTo(totalDuration);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        Iterator sessionIterator = sessions.createIterator();
        try {
            while (sessionIterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) sessionIterator.next();
                layoutShape(element, session, totalDuration.copy());
                updateAnchorPoints(element, session);
            }
        } finally {
            if (Iterables.isInstance(sessionIterator, CloseableIterator.class)) {
                ((CloseableIterator) sessionIterator).dispose();
            }
        }
    }

    /**
     * The three walks use different iterations: descendantsOf for bounds and session timing,
     * iterateAll for the adjusters, and a TreeIterator for computeBounds. Each walk finishes
     * before the next starts, so computeBounds sees every value the adjusters wrote.
     */
    public final void runComparison(ComparisonElement element) {
        element.finalizeState();
        // Try-with-resources closes the guard after layoutNode returns or when any step throws.
        try (CloseableGuard guard = new CloseableGuard(element.getContext())) {
            Iterator descendants = ComparisonElement.descendantsOf(element).nativeIterator();
            try {
                while (descendants.hasNext()) {
                    ComparisonElement child = (ComparisonElement) descendants.next();
                    resolveBounds(child);
                    rebuildLinks(child);
                }
            } finally {
                if (Iterables.isInstance(descendants, CloseableIterator.class)) {
                    ((CloseableIterator) descendants).dispose();
                }
            }

            Iterator allElements = element.iterateAll().nativeIterator();
            try {
                while (allElements.hasNext()) {
                    ComparisonElement child = (ComparisonElement) allElements.next();
                    // On each element these adjuster calls run in this fixed order before the loop
                    // moves on to the next element.
                    ScoreAdjuster.adjustDragPositionB(child);
                    ScoreAdjuster.adjustDragPositionA(child);
                    ScoreAdjuster.updateWidth(child);
                    ScoreAdjuster.syncSize(child);
                    ScoreAdjuster.refreshCounts(child);
                    FlagUpdater.updateDefault(child);
                    ScoreAdjuster.updateMatchStats(child);
                }
            } finally {
                if (Iterables.isInstance(allElements, CloseableIterator.class)) {
                    ((CloseableIterator) allElements).dispose();
                }
            }

            Iterator treeElements = new TreeIterator(element).nativeIterator();
            try {
                while (treeElements.hasNext()) {
                    BoundsCalculator.computeBounds((ComparisonElement) treeElements.next());
                }
            } finally {
                if (Iterables.isInstance(treeElements, CloseableIterator.class)) {
                    ((CloseableIterator) treeElements).dispose();
                }
            }

            // Root layout runs only after bounds exist for every element of the tree walk.
            NodeTreeLayout.markLevelOne(element);
            NodeTreeLayout.layoutNode(element, false, false);
        }
    }

    /**
     * Routes the session from its duration, normalizes the result and adds the session's lag. The
     * sum replaces spanRef[0] only when it is larger. The incoming found flag is returned
     * unchanged when nothing grows. Example: routed 4 plus lag 2 against a current 5 gives 6, so
     * the slot becomes 6 and true is returned.
     */
    private static boolean mergeMatching(Bound[] spanRef, ComparisonSession session, boolean found) {
        Bound routedSpan = PathRouter.routeFrom(session,
                session.get(FieldTags.duration.toKey()).copy().copy())
                .normalized().toSpan().add(session.get(FieldTags.lag.toKey()).toSpan().copy())
                .copy();
        if (Bound.isGreater(routedSpan, spanRef[0])) {
            routedSpan.copyTo(spanRef[0]);
            found = true;
        }
        return found;
    }

    /**
     * Starts spanRef[0] at zero and keeps the longest span obtained by routing each filtered shape
     * session from its actual duration. Returns false when no session routes above zero, and
     * resolveBounds then leaves listTag56 untouched.
     */
    private static boolean mergeAllShapes(ComparisonElement element, Bound[] spanRef) {
        Bound.ZERO.copyTo(spanRef[0]);
        boolean found = false;
        Iterator iterator = element.iterateShapesFiltered().nativeIterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                Bound routedSpan = PathRouter.routeFrom(session,
                        session.get(FieldTags.actualDuration.toKey()).copy().copy())
                        .toSpan().copy();
                if (Bound.isGreater(routedSpan, spanRef[0])) {
                    routedSpan.copyTo(spanRef[0]);
                    found = true;
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return found;
    }

    /**
     * Seeds spanRef[0] with the element's current listTag14 span, so the result can only grow.
     * Kind-8 sessions contribute through mergeMatching unless the element's offset type is 1.
     * Every other session moves the latest getOriginItem value and the earliest getSItem value.
     * When both moved, the settings' span between them competes as well.
     */
    private static boolean accumulateBounds(ComparisonElement element, Bound[] spanRef) {
        element.get(TypeTags.listTag14.toKey()).toSpan().copyTo(spanRef[0]);
        boolean found = false;
        DateTime latestOrigin = DateTime.MIN_VALUE.copy();
        DateTime earliestItem = DateTime.MAX_VALUE.copy();

        Iterator iterator = element.iterateShapesFiltered().nativeIterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                if (session.get(FieldTags.kind.toKey()).intValue() == 8 && element.getOffsetType() != 1) {
                    found = mergeMatching(spanRef, session, found);
                } else {
                    DateRangeUtil.maxOf(latestOrigin.copy(), session.getOriginItem().copy()).copyTo(latestOrigin);
                    DateRangeUtil.minOf(earliestItem.copy(), session.getSItem().copy()).copyTo(earliestItem);
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // MIN_VALUE and MAX_VALUE mark "not seen"; when every filtered session took the
        // mergeMatching branch, both keep their markers and spanBetween is skipped.
        if (!DateTime.areEqual(latestOrigin, DateTime.MIN_VALUE) && !DateTime.areEqual(earliestItem, DateTime.MAX_VALUE)) {
            Bound betweenSpan = element.getSettings().spanBetween(latestOrigin.copy(), earliestItem.copy()).copy();
            if (Bound.isGreater(betweenSpan, spanRef[0])) {
                betweenSpan.copyTo(spanRef[0]);
                found = true;
            }
            return found;
        }

        return found;
    }

    /**
     * Only kind-8 sessions whose period start is not after its finish take part. The element's
     * dateTag12 is moved back to the period start when later, and dateTag13 moved out to the
     * period finish when earlier, so the element's range widens to cover the period. Example:
     * range 10–20 with period 8–15 becomes 8–20. The session's start and finish are then set to
     * the period bounds when they differ.
     */
    private static void updateAnchorPoints(ComparisonElement element, ComparisonSession session) {
        if (session.get(FieldTags.kind.toKey()).intValue() != 8) {
            return;
        }

        DatePeriod period = session.getSchedule().getPeriod();
        if (DateTime.isLater(period.getStart(), period.getFinish())) {
            return;
        }

        DateTime periodStart = period.getStart().copy();
        DateTime periodFinish = period.getFinish().copy();

        if (DateTime.isLater(element.getDate(TypeTags.dateTag12), periodStart)) {
            element.set(TypeTags.dateTag12.toKey(), periodStart.copy());
        }

        if (DateTime.isEarlier(element.getDate(TypeTags.dateTag13), periodFinish)) {
            element.set(TypeTags.dateTag13.toKey(), periodFinish.copy());
        }

        if (DateTime.differ(session.getDate(FieldTags.start), periodStart)) {
            session.set(FieldTags.start.toKey(), periodStart.copy());
        }

        if (DateTime.differ(session.getDate(FieldTags.finish), periodFinish)) {
            session.set(FieldTags.finish.toKey(), periodFinish.copy());
        }
    }

    /**
     * Only kind-0 sessions get a new finish: start plus a span, added through the session
     * calendar. In mode 1 a lone shape uses DurationUtils.divideBy of duration and units, or the
     * listTag14 span when the duration is not above zero. With several shapes in mode 1, a session
     * whose duration equals the total (the others summing to zero) finishes after listTag14. Every
     * other case uses divideBy of duration and units.
     */
    private static void layoutShape(ComparisonElement element, ComparisonSession session, FormattedNumber totalDuration) {
        if (session.get(FieldTags.kind.toKey()).intValue() != 0) {
            return;
        }

        CalendarRule calendar = session.getCalendar();
        FormattedNumber duration = session.get(FieldTags.duration.toKey()).copy();
        DateTime start = session.getDate(FieldTags.start).copy();

        if (element.get(TypeTags.modeTag.toKey()).intValue() == 1) {
            FormattedNumber projectDuration = element.get(TypeTags.listTag14.toKey()).copy();

            if (element.getShapes().size() == 1) {
                Bound span = projectDuration.toSpan().copy();

                if (Bound.isGreater(session.get(FieldTags.duration.toKey()).toSpan(), Bound.ZERO)) {
                    DurationUtils.divideBy(session.get(FieldTags.duration.toKey()).toSpan().copy(),
                            session.get(FieldTags.units.toKey()).doubleValue()).copyTo(span);
                }

                session.set(FieldTags.finish.toKey(), calendar.addSpan(start.copy(), span.copy()).copy());
            } else {
                session.set(FieldTags.finish.toKey(),
                        (Bound.areEqual(totalDuration.subtract(duration.copy()).toSpan(), Bound.ZERO) ? calendar
                        .addDuration(start.copy(), projectDuration.copy())
                        : calendar.addSpan(start.copy(),
                                DurationUtils.divideBy(duration.toSpan().copy(),
                                        session.get(FieldTags.units.toKey()).doubleValue())
                                        .copy()))
                        .copy());
            }
        } else {
            session.set(FieldTags.finish.toKey(), calendar
                    .addSpan(start.copy(),
                            DurationUtils.divideBy(duration.toSpan().copy(),
                                    session.get(FieldTags.units.toKey()).doubleValue())
                                    .copy())
                    .copy());
        }
    }
}
