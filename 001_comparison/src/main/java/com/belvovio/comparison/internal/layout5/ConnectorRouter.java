/*
 * Computes a start and end date for a comparison element from the dates of elements linked to it
 * through its pending and secondary queues, with one pass per queue bucket. routeForward seeds
 * both bounds at DateTime.MIN, runs propagateBackward and then propagateForward over pending
 * buckets 3 and 1, and then relaxes the end through buckets 0 and 2. routeBackward seeds at
 * DateTime.MAX, runs updateBackwardBound and updateForwardBound over secondary buckets 3 and 2,
 * and then relaxBackwardEnd and relaxBackwardStart over buckets 1 and 0. Each linked date is
 * shifted by the link ratio through a CalendarRule and then clamped by computeEdgePoint or
 * computeSideEndpoint, using a mode read from the element or its parent. The passes share bounds
 * through one-element DateTime arrays, so each pass starts from the previous pass's result.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.BitOps.Base;
import com.belvovio.comparison.internal.layout5.common.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.common.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.common.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.common.Defaults.ObjUtil;

import java.util.Iterator;

/**
 * Every member of this class is static and works only on the element passed in and on local
 * DateTime values.
 */
class ConnectorRouter {
    /**
     * Normalizes a start/end pair. A rule stored under mapTag72 takes priority: the start goes
     * through normalizeBackward and the end through normalizeForward. Without that rule, the
     * element's own settings are used in the same way, except in the fallback branch.
     */
    private static ConnectorRouter.EndpointPair resolveEndpoints(ComparisonElement element, DateTime start, DateTime end) {
        DateTime startCopy = start.copy();
        DateTime endCopy = end.copy();
        CalendarRule rule = element.get(TypeTags.mapTag72.key());
        if (rule != null) {
            return new ConnectorRouter.EndpointPair(normalizeBackward(rule, startCopy.copy()).copy(), normalizeForward(rule, endCopy.copy()).copy());
        } else {
            // Fallback branch, taken when not all shapes are valid and the objectTag83 flag is
            // false. Here PathResolver recomputes both ends instead of a calendar rule.
            if (!element.allShapesValid() && !element.get(TypeTags.objectTag83.key()).asBoolean()) {
                PathResolver.computeMinimumFallback(element, startCopy.copy()).copyTo(startCopy);
                PathResolver.minOverNodes(element, endCopy.copy()).copyTo(endCopy);
                // When the span from the moved start to the moved end matches the listTag14 value,
                // the end is rebuilt from the caller's original start, not from startCopy.
                if (isWithinTolerance(element, startCopy.copy(), endCopy.copy())) {
                    PathResolver.computeEdgeWithFlag(element, start.copy(), true).copyTo(endCopy);
                }
            } else {
                CalendarRule settings = element.getSettings();
                normalizeBackward(settings, startCopy.copy()).copyTo(startCopy);
                normalizeForward(settings, endCopy.copy()).copyTo(endCopy);
            }

            return new ConnectorRouter.EndpointPair(startCopy.copy(), endCopy.copy());
        }
    }

    /**
     * Moves the point only when the rule reports that a range starts at it; otherwise the same
     * point object is returned.
     */
    private static DateTime normalizeForward(CalendarRule rule, DateTime point) {
        return rule.startsAt(point.copy()) ? rule.findPrevRange(point.copy()) : point;
    }

    /**
     * Moves the point only when the rule reports a boundary at it; otherwise the same point object
     * is returned unchanged.
     */
    private static DateTime normalizeBackward(CalendarRule rule, DateTime point) {
        return rule.hasBoundaryAt(point.copy()) ? rule.findPrevPointOrSelf(point.copy()) : point;
    }

    /**
     * routeForward uses this to decide whether to pass its result through resolveEndpoints; it
     * needs the objectTag25 flag false and non-empty bounds.
     */
    private static boolean isDirectLink(ComparisonElement element) {
        return !element.get(TypeTags.objectTag25.key()).asBoolean() && !element.isEmptyBounds();
    }

    /**
     * Clamps a candidate date by mode. The point is returned untouched when neither the element
     * nor its parent has an offset, or when shape A is empty. Mode 2 takes the right edge of the
     * limit when the context flag is set. Mode 3 takes the limit when the flag is set or the point
     * is not before it. Modes 4 and 5 take the limit's right edge when the point's secondary edge
     * lies after or before the limit. Mode 6 caps the point at the limit. Any other mode leaves
     * the point as is.
     */
    static DateTime computeEdgePoint(ComparisonElement element, DateTime point) {
        if (element.hasEmptyOffset() && element.getParent().hasEmptyOffset()) {
            return point;
        } else if (element.hasEmptyShapeA()) {
            return point;
        } else {
            DateTime secondary = new DateTime();
            boolean flag = element.getContext().get(TypeCodes.FLAG.key()).asBoolean();
            DateTime limit = new DateTime();
            int mode;
            // The mode and limit come from the parent when this element has no offset of its own
            if (!element.hasEmptyOffset()) {
                mode = element.get(TypeTags.integerTag71.key()).intValue();
                element.getDate(TypeTags.dateTag73).copyTo(limit);
            } else {
                mode = element.getParent().get(TypeTags.integerTag71.key()).intValue();
                element.getParent().getDate(TypeTags.dateTag73).copyTo(limit);
            }

            // Example for mode 6: a point on day 10 with a limit on day 8 returns day 8, while a
            // point on day 5 stays day 5.
            switch(mode) {
                case 2:
                    DateTime rightEdge = PathResolver.computeRightEdge(element, limit.copy()).copy();
                    point = flag ? rightEdge : point;
                    break;
                case 3:
                    point = flag || !DateTime.isBefore(point, limit) ? limit : point;
                    break;
                case 4:
                    PathResolver.computeSecondaryEdge(element, point.copy()).copyTo(secondary);
                    point = DateTime.isAfter(secondary, limit) ? PathResolver.computeRightEdge(element, limit.copy()) : point;
                    break;
                case 5:
                    PathResolver.computeSecondaryEdge(element, point.copy()).copyTo(secondary);
                    point = DateTime.isBefore(secondary, limit) ? PathResolver.computeRightEdge(element, limit.copy()) : point;
                    break;
                case 6:
                    point = DateTime.isAfter(point, limit) ? limit : point;
                    break;
                case 7:
                    // Mode 7 compares the point with this element's own dateTag73 but returns the
                    // limit resolved above.
                    point = DateTime.isBefore(point, element.getDate(TypeTags.dateTag73)) ? limit : point;
            }

            return point;
        }
    }

    /**
     * Applies a signed offset through the rule. A positive offset advances and a negative one
     * retreats by the negated offset, so the rule only ever receives the offset with its sign
     * flipped to positive. For example, -2 becomes retreat by 2. A zero offset yields the point
     * itself.
     */
    private static DateTime offsetForward(DateTime point, Bound offset, CalendarRule rule) {
        DateTime result = new DateTime();
        if (offset.sign() > 0.0D) {
            rule.advance(point.copy(), offset.copy()).copyTo(result);
        } else if (offset.sign() < 0.0D) {
            rule.retreat(point.copy(), Bound.negate(offset).copy()).copyTo(result);
        } else {
            point.copyTo(result);
        }

        return result;
    }

    /**
     * Forward routing. The end is found from the pending-queue passes and then tightened to the
     * earliest qualifying link. The start follows the end whenever a relax pass moves it.
     */
    static ConnectorRouter.EndpointPair routeForward(ComparisonElement element) {
        CalendarRule rule = element.getSettings();
        DateTime start = DateTime.MIN.copy();
        DateTime end = DateTime.MIN.copy();
        DateTime[] startRef = new DateTime[]{start};
        DateTime[] endRef = new DateTime[]{end};
        // The backward pass over bucket 3 runs first, so the forward pass over bucket 1 starts
        // from its bounds and can overwrite the end it set.
        propagateBackward(element, rule, startRef, endRef);
        start = startRef[0];
        end = endRef[0];
        startRef[0] = start;
        endRef[0] = end;
        propagateForward(element, rule, startRef, endRef);
        start = startRef[0];
        end = endRef[0];
        // When listTag14 equals Bound.DEFAULT, the start was never moved off MIN, and the rule
        // reports MIN as an end of range, the start is replaced by PathResolver's minimum
        // fallback.
        if (Bound.matches(element.get(TypeTags.listTag14.key()).toDouble(), Bound.DEFAULT) && DateTime.isEqual(start, DateTime.MIN) && rule.isEndOfRange(start.copy())) {
            PathResolver.computeMinimumFallback(element, start.copy()).copyTo(start);
        }

        // A start still equal to MIN means no propagation link qualified, so the end is derived as
        // the right edge of that start.
        if (DateTime.isEqual(start, DateTime.MIN)) {
            PathResolver.computeRightEdge(element, start.copy()).copyTo(end);
        }

        // snapshot, not relaxed, is the end returned below; it picks up relaxed after a relax
        // pass that changed the end value.
        DateTime snapshot = end.copy();
        DateTime[] relaxRef = new DateTime[]{end};
        relaxForwardStart(element, rule, relaxRef);
        DateTime relaxed = relaxRef[0];
        // A changed end means a qualifying link moved the bound, so start is rebuilt from the
        // secondary edge of that end.
        if (DateTime.notEqual(snapshot, relaxed)) {
            PathResolver.computeSecondaryEdge(element, relaxed.copy()).copyTo(start);
            relaxed.copyTo(snapshot);
        }

        relaxRef[0] = relaxed;
        relaxForwardEnd(element, rule, relaxRef);
        relaxed = relaxRef[0];
        // Because snapshot was refreshed after the first relax pass, this comparison only detects
        // changes made by the bucket-2 pass.
        if (DateTime.notEqual(snapshot, relaxed)) {
            PathResolver.computeSecondaryEdge(element, relaxed.copy()).copyTo(start);
            relaxed.copyTo(snapshot);
        }

        // resolveEndpoints is applied only for a direct link whose start equals the end. Otherwise
        // the raw pair is returned without normalization.
        return isDirectLink(element) && !DateTime.notEqual(start, snapshot) ? resolveEndpoints(element, start.copy(), snapshot.copy()) : new ConnectorRouter.EndpointPair(start.copy(), snapshot.copy());
    }

    /**
     * Backward routing: it mirrors routeForward with the secondary queue and MAX sentinels. Unlike
     * routeForward, it always normalizes the result through resolveEndpoints.
     */
    static ConnectorRouter.EndpointPair routeBackward(ComparisonElement element) {
        CalendarRule rule = element.getSettings();
        DateTime start = DateTime.MAX.copy();
        DateTime end = DateTime.MAX.copy();
        DateTime[] startRef = new DateTime[]{start};
        // Both update passes write into the same startRef, so bucket 2 works from the bound left
        // by bucket 3.
        updateBackwardBound(element, rule, startRef);
        start = startRef[0];
        updateForwardBound(element, rule, startRef);
        start = startRef[0];
        // A start still equal to MAX means no update link qualified, so the end is taken from the
        // right edge of that start.
        if (DateTime.isEqual(start, DateTime.MAX)) {
            PathResolver.computeRightEdge(element, start.copy()).copyTo(end);
        }

        DateTime snapshot = end.copy();
        DateTime[] endRef = new DateTime[]{end};
        // The end is relaxed by bucket 1 first, and then bucket 0 keeps relaxing the same
        // reference.
        relaxBackwardEnd(element, rule, endRef);
        end = endRef[0];
        relaxBackwardStart(element, rule, endRef);
        end = endRef[0];
        // The start is rebuilt from the end's secondary edge only when the end sits at MIN and the
        // relax passes left it equal to the seeded value.
        if (DateTime.isEqual(end, DateTime.MIN) && DateTime.isEqual(end, snapshot)) {
            PathResolver.computeSecondaryEdge(element, end.copy()).copyTo(start);
        }

        return resolveEndpoints(element, start.copy(), end.copy());
    }

    /**
     * Clamps a candidate date for the propagate and update passes. An element without a parent
     * always throws ComparisonException2, so callers must pass a parented element. When neither
     * the element nor its parent has an offset, PathResolver adjusts the point directly. Otherwise
     * the mode and limit come from the element, or from the parent when the element has no offset
     * of its own.
     */
    static DateTime computeSideEndpoint(ComparisonElement element, DateTime point) {
        if (element.getParent() == null) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{-91, 101, 23, -25, 20, -11, 90, -9, -45, 51, -78, -128, 87, -45, -98, -50, 11, -52, -110, -114, -43, 84, 23, -19, 16, -28, 25, -9, -110, 50, -68, -58, 91, -46, -37, -50, 29, -59, -115, -128, -101, 97, 0, -26, 90, -11, 21, -93, -48, 37, -7, -43, 78, -60, -33, -44, 27, -60, -48}));
        } else if (element.hasEmptyOffset() && element.getParent().hasEmptyOffset()) {
            return PathResolver.computeAdjustedValue(element, point.copy());
        } else {
            DateTime rightEdge = new DateTime();
            boolean flag = element.getContext().get(TypeCodes.FLAG.key()).asBoolean();
            DateTime limit = new DateTime();
            int mode;
            DateTime chosen;
            if (!element.hasEmptyOffset()) {
                mode = element.get(TypeTags.integerTag71.key()).intValue();
                element.getDate(TypeTags.dateTag73).copyTo(limit);
            } else {
                mode = element.getParent().get(TypeTags.integerTag71.key()).intValue();
                element.getParent().getDate(TypeTags.dateTag73).copyTo(limit);
            }

            DateTime result = new DateTime();
            // Mode 2 keeps the point only when the flag is unset and pending items exist,
            // otherwise it takes the limit. Mode 3 does the same, but with the limit's secondary
            // edge. Mode 4 takes the earlier of point and limit, and mode 5 takes the later. For
            // example, in mode 4 a point on day 12 with a limit on day 9 gives day 9. Modes 6 and
            // 7 compare the point's right edge with the limit and choose between the point and the
            // limit's secondary edge in opposite directions. Any other mode returns the point.
            switch(mode) {
                case 2:
                    chosen = !flag && element.hasAnyPending() ? point : limit;
                    chosen.copyTo(result);
                    break;
                case 3:
                    PathResolver.computeSecondaryEdge(element, limit.copy()).copyTo(result);
                    chosen = !flag && element.hasAnyPending() ? point : result;
                    chosen.copyTo(result);
                    break;
                case 4:
                    chosen = DateTime.isAfter(point, limit) ? limit : point;
                    chosen.copyTo(result);
                    break;
                case 5:
                    chosen = DateTime.isAfter(point, limit) ? point : limit;
                    chosen.copyTo(result);
                    break;
                case 6:
                    PathResolver.computeRightEdge(element, point.copy()).copyTo(rightEdge);
                    chosen = DateTime.isAfter(rightEdge, limit) ? PathResolver.computeSecondaryEdge(element, limit.copy()) : point;
                    chosen.copyTo(result);
                    break;
                case 7:
                    PathResolver.computeRightEdge(element, point.copy()).copyTo(rightEdge);
                    chosen = DateTime.isAfter(rightEdge, limit) ? point : PathResolver.computeSecondaryEdge(element, limit.copy());
                    chosen.copyTo(result);
                    break;
                default:
                    point.copyTo(result);
            }

            return result;
        }
    }

    /**
     * Mirror of offsetForward. A positive offset retreats and a negative one advances by the
     * negated offset. Zero returns the point.
     */
    static DateTime offsetBackward(DateTime point, Bound offset, CalendarRule rule) {
        DateTime result = new DateTime();
        if (offset.sign() > 0.0D) {
            rule.retreat(point.copy(), offset.copy()).copyTo(result);
        } else if (offset.sign() < 0.0D) {
            rule.advance(point.copy(), Bound.negate(offset).copy()).copyTo(result);
        } else {
            point.copyTo(result);
        }

        return result;
    }

    /**
     * Relaxes the end through pending bucket 0. A link counts only when its first element has
     * booleanTag33 false and objectTag110 true. Its dateTag13 is shifted forward by the link ratio
     * and clamped by computeEdgePoint, and the earliest candidate wins. For example, with the
     * bound at MIN, candidates on day 7 and then day 5 give day 7 first (MIN is replaced
     * unconditionally) and then day 5.
     */
    private static void relaxForwardStart(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getPendingQueue().getBucket(0).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getFirst();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetForward(linked.getDate(TypeTags.dateTag13).copy(), link.getRatio().copy(), rule).copy();
                    candidate = computeEdgePoint(element, candidate.copy()).copy();
                    // A bound still at the MIN sentinel is unset and always takes the candidate
                    if (DateTime.isBefore(candidate, bound[0]) || DateTime.isEqual(bound[0], DateTime.MIN)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            // The iterator is closed in finally, so a closeable iterator is released even when a
            // link throws.
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Same as relaxForwardStart, but over pending bucket 2 and using each linked element's
     * dateTag12.
     */
    private static void relaxForwardEnd(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getPendingQueue().getBucket(2).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getFirst();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetForward(linked.getDate(TypeTags.dateTag12).copy(), link.getRatio().copy(), rule).copy();
                    candidate = computeEdgePoint(element, candidate.copy()).copy();
                    if (DateTime.isBefore(candidate, bound[0]) || DateTime.isEqual(bound[0], DateTime.MIN)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Relaxes through secondary bucket 0 using each link's second element. Its dateTag13 is
     * shifted backward and the latest candidate is kept. The MAX sentinel counts as unset.
     * Candidates here are not passed through computeEdgePoint.
     */
    private static void relaxBackwardStart(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getSecondaryQueue().getBucket(0).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getSecond();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetBackward(linked.getDate(TypeTags.dateTag13).copy(), link.getRatio().copy(), rule).copy();
                    if (DateTime.isBefore(bound[0], candidate) || DateTime.isEqual(bound[0], DateTime.MAX)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Secondary bucket 1 counterpart of relaxBackwardStart. It uses dateTag12 and clamps each
     * candidate with computeEdgePoint before keeping the latest one.
     */
    private static void relaxBackwardEnd(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getSecondaryQueue().getBucket(1).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getSecond();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetBackward(linked.getDate(TypeTags.dateTag12).copy(), link.getRatio().copy(), rule).copy();
                    candidate = computeEdgePoint(element, candidate.copy()).copy();
                    if (DateTime.isBefore(bound[0], candidate) || DateTime.isEqual(bound[0], DateTime.MAX)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Over pending bucket 1, each qualifying link overwrites the end with the side endpoint of its
     * shifted dateTag13, so the last qualifying link decides the end. The start is pulled down to
     * that end whenever it lies after it.
     */
    private static void propagateForward(ComparisonElement element, CalendarRule rule, DateTime[] starts, DateTime[] ends) {
        Iterator iterator = element.getPendingQueue().getBucket(1).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getFirst();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime shifted = offsetForward(linked.getDate(TypeTags.dateTag13).copy(), link.getRatio().copy(), rule).copy();
                    computeSideEndpoint(element, shifted.copy()).copyTo(ends[0]);
                    if (DateTime.isAfter(starts[0], ends[0])) {
                        ends[0].copyTo(starts[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Same as propagateForward, but over pending bucket 3 and shifting each linked element's
     * dateTag12.
     */
    private static void propagateBackward(ComparisonElement element, CalendarRule rule, DateTime[] starts, DateTime[] ends) {
        Iterator iterator = element.getPendingQueue().getBucket(3).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getFirst();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime shifted = offsetForward(linked.getDate(TypeTags.dateTag12).copy(), link.getRatio().copy(), rule).copy();
                    computeSideEndpoint(element, shifted.copy()).copyTo(ends[0]);
                    if (DateTime.isAfter(starts[0], ends[0])) {
                        ends[0].copyTo(starts[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Over secondary bucket 2, shifts each qualifying second element's dateTag13 backward, clamps
     * it with computeSideEndpoint, and keeps the latest candidate. Unlike the relax passes, the
     * seeded value gets no sentinel exception.
     */
    private static void updateForwardBound(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getSecondaryQueue().getBucket(2).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getSecond();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetBackward(linked.getDate(TypeTags.dateTag13).copy(), link.getRatio().copy(), rule).copy();
                    candidate = computeSideEndpoint(element, candidate.copy()).copy();
                    if (DateTime.isBefore(bound[0], candidate)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Secondary bucket 3 counterpart of updateForwardBound, using dateTag12.
     */
    private static void updateBackwardBound(ComparisonElement element, CalendarRule rule, DateTime[] bound) {
        Iterator iterator = element.getSecondaryQueue().getBucket(3).iterator();

        try {
            while(iterator.hasNext()) {
                NodeLink link = (NodeLink)iterator.next();
                ComparisonElement linked = link.getSecond();
                if (!linked.get(TypeTags.booleanTag33.key()).booleanValue() && linked.get(TypeTags.objectTag110.key()).asBoolean()) {
                    DateTime candidate = offsetBackward(linked.getDate(TypeTags.dateTag12).copy(), link.getRatio().copy(), rule).copy();
                    candidate = computeSideEndpoint(element, candidate.copy()).copy();
                    if (DateTime.isBefore(bound[0], candidate)) {
                        candidate.copyTo(bound[0]);
                    }
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }

        }

    }

    /**
     * Compares the listTag14 value with the span from start to end. The arguments are passed to
     * DateTime.difference as end, start.
     */
    private static boolean isWithinTolerance(ComparisonElement element, DateTime start, DateTime end) {
        return Bound.matches(element.get(TypeTags.listTag14.key()).toDouble(), DateTime.difference(end, start));
    }

    /**
     * Value holder for a routed start and end. Each pair owns its two DateTime fields, and the
     * constructor copies the given dates into them.
     */
    static class EndpointPair extends Base {
        private final DateTime endPoint = new DateTime();
        private final DateTime startPoint = new DateTime();

        public EndpointPair() {
        }

        EndpointPair(DateTime start, DateTime end) {
            start.copyTo(this.startPoint);
            end.copyTo(this.endPoint);
        }

        /**
         * Builds an empty pair and fills it by calling copyFrom on this pair, which writes this
         * pair's points into the new one.
         */
        public ConnectorRouter.EndpointPair duplicate() {
            ConnectorRouter.EndpointPair copy = new ConnectorRouter.EndpointPair();
            this.copyFrom(copy);
            return copy;
        }

        /**
         * Whatever its name suggests, this writes this pair's start and end into target,
         * overwriting target's fields. This pair is left unchanged.
         */
        public void copyFrom(ConnectorRouter.EndpointPair target) {
            this.startPoint.copyTo(target.startPoint);
            this.endPoint.copyTo(target.endPoint);
        }

        /**
         * Two pairs match when both start points and both end points are equal under
         * ObjUtil.isEqual.
         */
        private boolean matchesEndpoints(ConnectorRouter.EndpointPair other) {
            return ObjUtil.isEqual(other.startPoint, this.startPoint) && ObjUtil.isEqual(other.endPoint, this.endPoint);
        }

        @Override
        public Object clone() {
            return this.duplicate();
        }

        /**
         * Null and objects of other types compare unequal, and the same instance compares equal.
         * Any other pair is compared field by field.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.isSame(null, obj)) {
                return false;
            } else if (ObjUtil.isSame(this, obj)) {
                return true;
            } else {
                return !(obj instanceof ConnectorRouter.EndpointPair) ? false : this.matchesEndpoints((ConnectorRouter.EndpointPair)obj);
            }
        }

        /**
         * Returns the internal field itself, so a caller that mutates the result changes this
         * pair.
         */
        final DateTime getEndPoint() {
            return this.endPoint;
        }

        final DateTime getStartPoint() {
            return this.startPoint;
        }

        /**
         * Behaves exactly like clone, returning a new pair with the same endpoints.
         */
        @Override
        public Object Clone() {
            return this.duplicate();
        }
    }
}
