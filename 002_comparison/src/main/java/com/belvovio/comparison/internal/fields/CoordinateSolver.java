/*
 * Computes boundary coordinates for a content node from its resource assignments and working
 * calendars. Each public solver first checks the node's IGNORE_ASSIGNMENTS flag and, if it is set,
 * returns a node-level clamp against a calendar. Otherwise it folds one candidate per revision
 * into a running extreme seeded with Coordinate.MIN or MAX, and falls back to the clamp when that
 * seed never moves. Candidates come from SplineSolver transforms, or from searchForward and
 * searchBackward, which walk a point until both calendars from resolveCalendars treat it as
 * working time. Two of the clamps can write START and FINISH on the node inside a transaction.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.values.CellAnchor;
import com.belvovio.comparison.internal.fields.common.values.Coordinate;
import com.belvovio.comparison.internal.fields.common.collections.ObjectList;

class CoordinateSolver {
    public static Coordinate solveForwardMax(ContentNode node, Coordinate value) {
        // A node whose DURATION amount equals zero gets the value back unchanged, before any flag
        // or assignment is looked at.
        if (CellAnchor.isSameValue(node.getAttribute(NodeKeys.DURATION).copy().getAmount(), CellAnchor.ZERO)) {
            return value;
        }
        if (node.getAttribute(NodeKeys.IGNORE_ASSIGNMENTS).getFlag().getValue()) {
            return clampToUpperBound(node, value.copy());
        }
        // The latest searchBackward result over all revisions, or the clamped value when there are
        // none; it seeds every SplineSolver transform below.
        Coordinate backward = sumForward(node, value.copy()).copy();
        ObjectList<ResourceAssignment> set = node.getAllRevisions();
        // Starting at MIN lets any candidate replace it, so a peak still at MIN means no
        // assignment contributed.
        Coordinate peak = Coordinate.MIN.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) set) {
            // Assignments that don't require recalculation add no candidate.
            if (!item.requiresRecalc()) {
                continue;
            }
            // out parameters filled by resolveCalendars
            WorkCalendar sig = null;
            WorkCalendar sig2 = null;
            WorkCalendar[] ref = new WorkCalendar[]{sig};
            WorkCalendar[] ref2 = new WorkCalendar[]{sig2};
            // resolveCalendars writes into the first slot of each array, so the locals are read
            // back from the arrays afterwards.
            item.resolveCalendars(ref, ref2);
            sig = ref[0];
            sig2 = ref2[0];
            // The candidate is the start time of the first range of the transformed backward
            // point, clamped to the assignment's end.
            Coordinate alt = item.clampToEnd(new SplineSolver(item)
                    .forwardTransform(backward.copy()).getRange(0).getStartTime().copy()).copy();
            if (Coordinate.isBefore(peak, alt)) {
                // Peak receives the result of addWorkingTime on sig with sig2, not alt itself, so
                // later items are compared against that adjusted value.
                sig.addWorkingTime(alt.copy(), sig2).copyTo(peak);
            }
        }
        // No assignment required recalculation, so the clamped backward point is used instead.
        if (Coordinate.isEqual(peak, Coordinate.MIN)) {
            return clampToUpperBound(node, backward.copy());
        }
        return peak;
    }

    public static Coordinate solveBackwardMax(ContentNode node, Coordinate value) {
        if (node.getAttribute(NodeKeys.IGNORE_ASSIGNMENTS).getFlag().getValue()) {
            return clampToLowerBound(node, value.copy());
        }
        ObjectList<ResourceAssignment> set = node.getAllRevisions();
        if (set.size() == 0) {
            return clampToLowerBound(node, value.copy());
        }
        // Keeps the earliest end: starts at MAX and takes any alt that comes before it.
        Coordinate peak = Coordinate.MAX.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) set) {
            if (!item.requiresRecalc()) {
                continue;
            }
            MergedRangeList merged = new SplineSolver(item).forwardTransform(value.copy());
            // The candidate is the end time of the last range in the merged result.
            Coordinate alt = merged.getRange(merged.getCount() - 1).getEndTime().copy();
            if (Coordinate.isAfter(peak, alt)) {
                alt.copyTo(peak);
            }
        }
        // MAX unchanged means no assignment required recalculation.
        if (Coordinate.isEqual(peak, Coordinate.MAX)) {
            return clampToLowerBound(node, value.copy());
        }
        return peak;
    }

    public static Coordinate solveForwardMin(ContentNode node, Coordinate value) {
        if (node.getAttribute(NodeKeys.IGNORE_ASSIGNMENTS).getFlag().getValue()) {
            return clampToMaxRange(node, value.copy());
        }
        ObjectList<ResourceAssignment> set = node.getAllRevisions();
        if (set.size() == 0) {
            return clampToMaxRange(node, value.copy());
        }
        // Keeps the latest reverse-transformed start over all revisions; requiresRecalc is not
        // consulted in this method.
        Coordinate peak = Coordinate.MIN.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) set) {
            Coordinate alt = new SplineSolver(item).reverseTransform(value.copy())
                    .getStartTime().copy();
            if (Coordinate.isBefore(peak, alt)) {
                alt.copyTo(peak);
            }
        }
        if (Coordinate.isEqual(peak, Coordinate.MAX)) {
            return clampToMaxRange(node, peak.copy());
        }
        return peak;
    }

    public static Coordinate solveBackwardMin(ContentNode node, Coordinate value) {
        if (node.getAttribute(NodeKeys.IGNORE_ASSIGNMENTS).getFlag().getValue()) {
            return clampToRange(node, value.copy());
        }
        ObjectList<ResourceAssignment> set = node.getAllRevisions();
        if (set.size() == 0) {
            return clampToRange(node, value.copy());
        }
        Coordinate peak = Coordinate.MAX.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) set) {
            // Each revision's candidate is the searchForward result, and the earliest one is kept.
            Coordinate alt = searchForward(item, value.copy()).copy();
            if (Coordinate.isBefore(alt, peak)) {
                alt.copyTo(peak);
            }
        }
        if (Coordinate.isEqual(peak, Coordinate.MAX)) {
            return clampToRange(node, value.copy());
        }
        return peak;
    }

    /**
     * Returns the latest point that searchBackward reaches from value over all revisions; if peak
     * stays at MIN, the node's calendar clamp is used instead.
     */
    static Coordinate sumForward(ContentNode node, Coordinate value) {
        Coordinate backward = Coordinate.MIN.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) node.getAllRevisions()) {
            Coordinate alt = searchBackward(item, value.copy()).copy();
            if (Coordinate.isBefore(backward, alt)) {
                alt.copyTo(backward);
            }
        }
        if (Coordinate.isEqual(backward, Coordinate.MIN)) {
            return clampToUpperBound(node, value.copy());
        }
        return backward;
    }

    /**
     * The mirror of sumForward: the earliest searchForward result, or clampToRange when no
     * revision lowers MAX.
     */
    static Coordinate sumBackward(ContentNode node, Coordinate value) {
        Coordinate forward = Coordinate.MAX.copy();
        for (ResourceAssignment item : (ObjectList<ResourceAssignment>) node.getAllRevisions()) {
            Coordinate alt = searchForward(item, value.copy()).copy();
            if (Coordinate.isAfter(forward, alt)) {
                alt.copyTo(forward);
            }
        }
        if (Coordinate.isEqual(forward, Coordinate.MAX)) {
            return clampToRange(node, value.copy());
        }
        return forward;
    }

    private static Coordinate clampToUpperBound(ContentNode node, Coordinate value) {
        WorkCalendar cal = node.getAttribute(NodeKeys.CALENDAR);
        // Without a CALENDAR attribute on the node, the document's default calendar is used.
        if (cal == null) {
            cal = node.getDocument().getCalendar(MarkKeys.DEFAULT_CALENDAR);
        }
        WorkCalendar workdays = cal;
        // A value already in working time is kept unless isNextWorkingTime also holds; any other
        // value is rounded up to a working start.
        if (workdays.isWorkingTime(value.copy()) && !workdays.isNextWorkingTime(value.copy())) {
            return value;
        }
        return workdays.roundUpToWorkingStart(value.copy());
    }

    private static Coordinate clampToLowerBound(ContentNode node, Coordinate result) {
        WorkCalendar calendar = node.getRevisionOptions();
        // FINISH at MAX means the node has no finish yet. Inside a ForwardingAction, START is
        // filled from result if it is also unset, and FINISH is derived from START and DURATION.
        // The transaction is committed before the interval is read.
        if (Coordinate.isEqual(node.getAttribute(NodeKeys.FINISH), Coordinate.MAX)) {
            node.getDocument().beginAction(new ForwardingAction(node.getDocument().getTransaction()));
            if (Coordinate.isEqual(node.getAttribute(NodeKeys.START).getStart(), Coordinate.MAX)) {
                node.setAttribute(NodeKeys.START, result.copy());
            }
            node.setAttribute(NodeKeys.FINISH, calendar.subtractOffset(
                    node.getAttribute(NodeKeys.START).copy(),
                    node.getAttribute(NodeKeys.DURATION).copy()).copy());
            node.getDocument().getTransaction().commit();
        }
        Interval inp = calendar.getWorkingInterval(
                node.getAttribute(NodeKeys.START).copy(),
                node.getAttribute(NodeKeys.FINISH).copy());
        // The result is the input moved back by the working span between the node's START and
        // FINISH.
        return calendar.subtractDuration(result.copy(), inp.getSpan().copy());
    }

    private static Coordinate clampToMaxRange(ContentNode node, Coordinate value) {
        WorkCalendar cal = node.getRevisionOptions();
        // The mirror of clampToLowerBound with START and FINISH swapped; the offset and duration
        // calls here also take the node's CALENDAR attribute.
        if (Coordinate.isEqual(node.getAttribute(NodeKeys.START), Coordinate.MAX)) {
            node.getDocument().beginAction(new ForwardingAction(node.getDocument().getTransaction()));
            if (Coordinate.isEqual(node.getAttribute(NodeKeys.FINISH).getStart(), Coordinate.MAX)) {
                node.setAttribute(NodeKeys.FINISH, value.copy());
            }
            node.setAttribute(NodeKeys.START, cal.subtractOffsetInCalendar(
                    node.getAttribute(NodeKeys.FINISH).copy(),
                    node.getAttribute(NodeKeys.DURATION).copy(),
                    node.getAttribute(NodeKeys.CALENDAR)).copy());
            node.getDocument().getTransaction().commit();
        }
        Interval inp = cal.getWorkingInterval(
                node.getAttribute(NodeKeys.START).copy(),
                node.getAttribute(NodeKeys.FINISH).copy());
        return cal.subtractDurationInCalendar(value.copy(), inp.getSpan().copy(), node.getAttribute(NodeKeys.CALENDAR));
    }

    private static Coordinate clampToRange(ContentNode node, Coordinate value) {
        WorkCalendar cal = node.getRevisionOptions();
        // A value on a finish boundary is returned as is, and anything else snaps to the previous
        // work start.
        return cal.isFinishBoundary(value.copy()) ? value : cal.findPreviousWorkStart(value.copy());
    }

    private static Coordinate searchForward(ResourceAssignment assignment, Coordinate seed) {
        WorkCalendar workday = null;
        WorkCalendar extra = null;
        WorkCalendar[] ref = new WorkCalendar[]{workday};
        WorkCalendar[] ref2 = new WorkCalendar[]{extra};
        assignment.resolveCalendars(ref, ref2);
        workday = ref[0];
        extra = ref2[0];
        // A seed on an end boundary is first moved to the last working end.
        Coordinate result = workday.isEndBoundary(seed.copy())
                ? workday.findLastWorkingEnd(seed.copy()) : seed.copy();
        // step back until both calendars treat the point as working time
        while (!workday.isWorkingTime(result.copy()) || !extra.isWorkingTime(result.copy())) {
            // Only workday drives each step back, so extra is checked again after every move, and
            // the loop ends only when both calendars agree.
            workday.findPreviousWorkStart(result.copy()).copyTo(result);
        }
        return result;
    }

    private static Coordinate searchBackward(ResourceAssignment assignment, Coordinate seed) {
        WorkCalendar workday = null;
        WorkCalendar extra = null;
        WorkCalendar[] ref = new WorkCalendar[]{workday};
        WorkCalendar[] ref2 = new WorkCalendar[]{extra};
        assignment.resolveCalendars(ref, ref2);
        workday = ref[0];
        extra = ref2[0];
        // A seed for which isNextWorkingTime holds is first rounded up to a working start.
        Coordinate result = workday.isNextWorkingTime(seed.copy())
                ? workday.roundUpToWorkingStart(seed.copy()) : seed.copy();
        // step forward until both calendars treat the point as working time
        while (!workday.isWorkingTime(result.copy()) || !extra.isWorkingTime(result.copy())) {
            // Steps forward by workday's next working start, and extra is checked again on each
            // pass.
            workday.getNextWorkingStart(result.copy()).copyTo(result);
        }
        return result;
    }
}
