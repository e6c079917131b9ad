/*
 * Works out a node's start/end pair from the links recorded against it. It combines bounds taken
 * from linked nodes with per-node anchor rules and calendar rounding. resolveExtent walks the
 * links from getDeletedByAuthor and reads each link's getFrom node, while resolveExtentAlt walks
 * those from getInsertedByAuthor and reads the getTo node. Both pass a running bound through
 * one-element Coordinate arrays that the traversal helpers overwrite in place. Each linked
 * coordinate is first moved by the link lag with shiftPoint or shiftPointInverse, and in every
 * helper except tightenEnd it then goes through mapLeftEdge or mapRightEdge, which apply the
 * node's anchor type and date.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.scheduling.fields.runtime.collections.ItemList;
import com.belvovio.comparison.internal.core.scheduling.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.scheduling.fields.runtime.system.Coordinate;

/**
 * Calculates early and late start/end pairs of a node from its links.
 */
class ExtentCalculator {

    /**
     * Link-type selectors passed to getLinks; each value is read by exactly two helpers, one
     * walking getDeletedByAuthor and one walking getInsertedByAuthor.
     */
    private static final int PRED_EE = 0;
    private static final int PRED_EF = 1;
    private static final int PRED_FE = 2;
    private static final int PRED_FF = 3;

    /**
     * Two expand passes pull a start bound from linked nodes, then two relax passes push an end
     * bound; whenever the end bound passes the current end, the start is solved forward again from
     * it so the two values move together.
     */
    static ExtentPair resolveExtent(RevisionNode node) {
        // The node's own calendar wins; when it is null the document calendar is used, and later
        // steps such as isFinishBoundary call it directly.
        WorkCalendar cal = node.getProperty(AttrKeys.CALENDAR);
        if (cal == null) {
            cal = node.getDocument().getProperty(MarkKeys.CALENDAR);
        }

        // Both running values begin from copies of Coordinate.MIN, so the helpers can write into
        // them without touching the shared constant.
        Coordinate maxStart = Coordinate.MIN.copy();
        Coordinate startEnd = Coordinate.MIN.copy();

        // One-element arrays let the helpers replace the running values: each helper writes
        // through index 0 into the object held there.
        Coordinate[] maxRef = { maxStart };
        Coordinate[] endRef = { startEnd };

        expandForward(node, cal, maxRef, endRef);
        maxRef[0].copyTo(maxStart); endRef[0].copyTo(startEnd);

        // Pointing the slots back at the locals makes expandBackward continue from the bound that
        // expandForward left, rather than from a fresh value.
        maxRef[0] = maxStart; endRef[0] = startEnd;
        expandBackward(node, cal, maxRef, endRef);
        maxRef[0].copyTo(maxStart); endRef[0].copyTo(startEnd);

        final CellAnchor NO_UNIT = CellAnchor.NO_UNIT;
        // The start is clamped with clampToLowerBound only when the duration amount matches
        // NO_UNIT, the start bound lies below MIN and the calendar reports it as a finish
        // boundary.
        if (CellAnchor.matchesUnit(node.getProperty(AttrKeys.DURATION).getTimeSpan().getAmount(), NO_UNIT)
                && Coordinate.isLess(maxStart, Coordinate.MIN)
                && cal.isFinishBoundary(maxStart.copy())) {
            CoordinateSolver.clampToLowerBound(node, maxStart.copy())
                    .copyTo(maxStart);
        }

        // When the start bound lies below MIN, the end is derived from it with solveBackwardMax;
        // otherwise the end keeps whatever the expand passes left.
        if (Coordinate.isLess(maxStart, Coordinate.MIN)) {
            CoordinateSolver.solveBackwardMax(node, maxStart.copy())
                    .copyTo(startEnd);
        }

        // minEnd begins as the current end, so the relax passes compare against it without
        // changing startEnd directly.
        Coordinate minEnd = startEnd.copy();
        Coordinate[] minRef = { minEnd };

        relaxForward(node, cal, minRef);
        minRef[0].copyTo(minEnd);

        // If the forward links push the end later, the end adopts the new bound and the start is
        // solved forward from it; for example, end 10 with a link bound of 12 gives end 12 and a
        // start from solveForwardMin(12).
        if (Coordinate.isLess(startEnd, minEnd)) {
            CoordinateSolver.solveForwardMin(node, minEnd.copy())
                    .copyTo(maxStart);
            minEnd.copyTo(startEnd);
        }

        // relaxBackward continues from the bound relaxForward left, and the same adjustment is
        // repeated after it.
        minRef[0] = minEnd;
        relaxBackward(node, cal, minRef);
        minRef[0].copyTo(minEnd);

        if (Coordinate.isLess(startEnd, minEnd)) {
            CoordinateSolver.solveForwardMin(node, minEnd.copy())
                    .copyTo(maxStart);
            minEnd.copyTo(startEnd);
        }

        // Nodes with the manual flag off and with child changes get calendar rounding through
        // clampPair; all others return the unrounded pair.
        if (isPlain(node)) {
            return clampPair(node, maxStart.copy(), startEnd.copy());
        }
        return new ExtentPair(maxStart.copy(), startEnd.copy());
    }

    /**
     * True when MANUAL is false and hasNoChildChanges is false.
     */
    private static boolean isPlain(RevisionNode node) {
        return !node.getProperty(AttrKeys.MANUAL).getValue()
                && !node.hasNoChildChanges();
    }

    /**
     * Counterpart to resolveExtent over links from getInsertedByAuthor, read through getField
     * keys. Both limits start at Coordinate.MAX, and the result is always rounded by clampPair.
     */
    static ExtentPair resolveExtentAlt(RevisionNode node) {
        WorkCalendar cal = node.getField(FieldTypes2.CALENDAR);
        if (cal == null) {
            cal = node.getDocument().getField(FieldTypeConstants.CALENDAR);
        }

        Coordinate maxLimit = Coordinate.MAX.copy();
        Coordinate minLimit = Coordinate.MAX.copy();

        Coordinate[] maxRef = { maxLimit };

        tightenForward(node, cal, maxRef);
        maxRef[0].copyTo(maxLimit);

        maxRef[0] = maxLimit;
        tightenBackward(node, cal, maxRef);
        maxRef[0].copyTo(maxLimit);

        // The end is solved backward from the start limit only when that limit ends below MAX;
        // otherwise minLimit stays at MAX.
        if (Coordinate.isLess(maxLimit, Coordinate.MAX)) {
            CoordinateSolver.solveBackwardMax(node, maxLimit.copy())
                    .copyTo(minLimit);
        }

        // minEnd records the end before the end passes run, and the final check compares against
        // it.
        Coordinate minEnd = minLimit.copy();
        // Unlike in resolveExtent, the slot holds minLimit itself, so both end passes update the
        // end limit in place.
        Coordinate[] minRef = { minLimit };
        relaxEnd(node, cal, minRef);
        minRef[0].copyTo(minLimit);

        minRef[0] = minLimit;
        tightenEnd(node, cal, minRef);
        minRef[0].copyTo(minLimit);

        // The start is solved forward again from the end only when the end fell below MIN and
        // below the value recorded before the passes.
        if (Coordinate.isLess(minLimit, Coordinate.MIN)
                && Coordinate.isLess(minLimit, minEnd)) {
            CoordinateSolver.solveForwardMin(node, minLimit.copy())
                    .copyTo(maxLimit);
        }

        return clampPair(node, maxLimit.copy(), minLimit.copy());
    }

    /**
     * Applies the node's anchor to a candidate start point. A node without a source node is
     * rejected with LinkStateException before any work is done.
     */
    static Coordinate mapLeftEdge(RevisionNode node, Coordinate pt) {
        if (node.getSourceNode() == null) {
            throw new LinkStateException(XorStringDecoder.decode(new byte[] {}));
        }
        Coordinate result = new Coordinate();

        // When both the node and its source are image changes, the anchor is ignored and the point
        // is solved forward with solveForwardMax.
        if (node.isImageChange() && node.getSourceNode().isImageChange()) {
            CoordinateSolver.solveForwardMax(node, pt.copy())
                    .copyTo(result);
            return result;
        }

        Coordinate tmp = new Coordinate();
        // Document-level flag; in cases 2 and 3 it decides whether a changed node keeps its own
        // point.
        boolean flag = node.getDocument()
                .getField(FieldTypeConstants.CONSTRAINT_PRIORITY)
                .getBooleanProperty().getValue();

        int anchorType;
        Coordinate anchorCoord = new Coordinate();
        // Image changes take the anchor type and date from their source node instead of their own.
        if (!node.isImageChange()) {
            anchorType = node.getProperty(AttrKeys.CONSTRAINT_TYPE).intValue();
            node.getProperty(AttrKeys.CONSTRAINT_DATE).copyTo(anchorCoord);
        } else {
            anchorType = node.getSourceNode().getProperty(AttrKeys.CONSTRAINT_TYPE).intValue();
            node.getSourceNode().getProperty(AttrKeys.CONSTRAINT_DATE).copyTo(anchorCoord);
        }

        // The anchor type decides how the anchor date limits the point.
        switch (anchorType) {
            // The end is solved from pt; if that end is after the anchor date pt is kept,
            // otherwise the start is solved forward from the anchor.
            case 7: {
                CoordinateSolver.solveBackwardMax(node, pt.copy())
                        .copyTo(tmp);
                (Coordinate.isGreater(tmp, anchorCoord)
                        ? pt : CoordinateSolver.solveForwardMin(
                                node, anchorCoord.copy()))
                        .copyTo(result);
                return result;
            }
            // pt is kept only when the flag is off and the node has changes; otherwise the anchor
            // date itself is used.
            case 2:
                (!flag && node.hasChanges() ? pt : anchorCoord)
                        .copyTo(result);
                return result;
            // Like case 2, but the fallback is the start solved forward from the anchor date
            // rather than the raw date.
            case 3: {
                CoordinateSolver.solveForwardMin(node, anchorCoord.copy())
                        .copyTo(result);
                (!flag && node.hasChanges() ? pt : result)
                        .copyTo(result);
                return result;
            }
            // Takes the earlier of pt and the anchor; for example, pt 12 with anchor 10 gives 10.
            case 4:
                (Coordinate.isGreater(pt, anchorCoord) ? anchorCoord : pt)
                        .copyTo(result);
                return result;
            // Takes the later of pt and the anchor; for example, pt 8 with anchor 10 gives 10.
            case 5:
                (Coordinate.isGreater(pt, anchorCoord) ? pt : anchorCoord)
                        .copyTo(result);
                return result;
            // The mirror of case 7: an end solved from pt that lands after the anchor moves the
            // start to the anchor's forward solution, and otherwise pt is kept.
            case 6: {
                CoordinateSolver.solveBackwardMax(node, pt.copy())
                        .copyTo(tmp);
                (Coordinate.isGreater(tmp, anchorCoord)
                        ? CoordinateSolver.solveForwardMin(
                                node, anchorCoord.copy()) : pt)
                        .copyTo(result);
                return result;
            }
            // Any other anchor type, including 0 and 1, leaves the point unchanged.
            default:
                pt.copyTo(result);
                return result;
        }
    }

    /**
     * Counterpart for candidate end points. It returns pt itself, not a new object, when both the
     * node and its source are image changes or when the node is a table change.
     */
    static Coordinate mapRightEdge(RevisionNode node, Coordinate pt) {
        if (node.isImageChange() && node.getSourceNode().isImageChange()) {
            return pt;
        }
        if (node.isTableChange()) {
            return pt;
        }

        Coordinate tmp = new Coordinate();
        // This flag comes from MarkKeys.flagKey, not from the CONSTRAINT_PRIORITY field that
        // mapLeftEdge reads.
        boolean flag = node.getDocument()
                .getProperty(MarkKeys.flagKey).getValue();

        int anchorType;
        Coordinate anchorCoord = new Coordinate();
        if (!node.isImageChange()) {
            anchorType = node.getProperty(AttrKeys.CONSTRAINT_TYPE).intValue();
            node.getProperty(AttrKeys.CONSTRAINT_DATE).copyTo(anchorCoord);
        } else {
            anchorType = node.getSourceNode().getProperty(AttrKeys.CONSTRAINT_TYPE).intValue();
            node.getSourceNode().getProperty(AttrKeys.CONSTRAINT_DATE).copyTo(anchorCoord);
        }

        switch (anchorType) {
            case 7:
                // pt is compared with the node's own CONSTRAINT_DATE even when anchorCoord was
                // taken from the source node; a pt at or before that date gives anchorCoord.
                return Coordinate.isLessOrEqual(
                        pt, node.getProperty(AttrKeys.CONSTRAINT_DATE).copy())
                        ? anchorCoord : pt;
            case 2: {
                // solveBackwardMax is always evaluated, but its result is used only when the flag
                // is set.
                Coordinate sol = CoordinateSolver.solveBackwardMax(
                        node, anchorCoord.copy()).copy();
                return !flag ? pt : sol;
            }
            // pt is kept only when the flag is off and pt is not after the anchor; otherwise the
            // anchor date is returned.
            case 3:
                return !flag && Coordinate.isLessOrEqual(pt, anchorCoord)
                        ? pt : anchorCoord;
            // The start is solved from pt; if it falls after the anchor, the end is solved
            // backward from the anchor, otherwise pt is kept.
            case 4: {
                CoordinateSolver.solveForwardMin(node, pt.copy())
                        .copyTo(tmp);
                return Coordinate.isGreater(tmp, anchorCoord)
                        ? CoordinateSolver.solveBackwardMax(
                                node, anchorCoord.copy()) : pt;
            }
            // Same as case 4 with the test reversed: a solved start at or before the anchor
            // triggers the backward solve.
            case 5: {
                CoordinateSolver.solveForwardMin(node, pt.copy())
                        .copyTo(tmp);
                return Coordinate.isLessOrEqual(tmp, anchorCoord)
                        ? CoordinateSolver.solveBackwardMax(
                                node, anchorCoord.copy()) : pt;
            }
            // Takes the earlier of pt and the anchor date.
            case 6:
                return Coordinate.isGreater(pt, anchorCoord)
                        ? anchorCoord : pt;
            default:
                return pt;
        }
    }

    /**
     * A positive lag moves pt later with addDuration and a negative lag moves it earlier by
     * subtracting its negation; for example, lag -2 becomes subtractDuration(pt, 2). A zero lag
     * returns pt's value unchanged.
     */
    static Coordinate shiftPoint(Coordinate pt, CellAnchor lag, WorkCalendar cal) {
        Coordinate result = new Coordinate();
        if (lag.sign() > 0.0) {
            cal.addDuration(pt.copy(), lag.copy()).copyTo(result);
        } else if (lag.sign() < 0.0) {
            cal.subtractDuration(pt.copy(), CellAnchor.negate(lag).copy())
                    .copyTo(result);
        } else {
            pt.copyTo(result);
        }
        return result;
    }

    /**
     * Rounds a start/end pair to calendar boundaries: a start on a start boundary goes to
     * roundUpToWorkingStart, and an end on an end boundary goes to findLastWorkingEnd.
     */
    private static ExtentPair clampPair(RevisionNode node, Coordinate start, Coordinate end) {
        start = start.copy();
        end = end.copy();

        WorkCalendar cal = node.getField(FieldTypes2.CALENDAR);

        if (cal == null) {
            // Without a node calendar, a non-root node not flagged USE_DOCUMENT_CALENDAR is
            // clamped by the solver; root nodes and flagged nodes use the document calendar's
            // rounding.
            if (!node.isRoot() && !node.getField(FieldTypes2.USE_DOCUMENT_CALENDAR)
                    .getBooleanProperty().getValue()) {
                CoordinateSolver.clampToLowerBound(node, start.copy())
                        .copyTo(start);
                CoordinateSolver.clampToMaxRange(node, end.copy())
                        .copyTo(end);
            } else {
                (node.getDocument().getField(FieldTypeConstants.CALENDAR)
                        .isStartBoundary(start.copy())
                        ? node.getDocument().getField(FieldTypeConstants.CALENDAR)
                                .roundUpToWorkingStart(start.copy()) : start)
                        .copyTo(start);
                (node.getDocument().getField(FieldTypeConstants.CALENDAR)
                        .isEndBoundary(end.copy())
                        ? node.getDocument().getField(FieldTypeConstants.CALENDAR)
                                .findLastWorkingEnd(end.copy()) : end)
                        .copyTo(end);
            }
        } else {
            (cal.isStartBoundary(start.copy())
                    ? cal.roundUpToWorkingStart(start.copy()) : start)
                    .copyTo(start);
            (cal.isEndBoundary(end.copy())
                    ? cal.findLastWorkingEnd(end.copy()) : end)
                    .copyTo(end);
        }

        return new ExtentPair(start.copy(), end.copy());
    }

    // --- Traversal methods ---

    private static void expandForward(RevisionNode node, WorkCalendar cal,
                                      Coordinate[] maxStart, Coordinate[] endRef) {
        // Linked nodes that are excluded or inactive are skipped; for the others, START is moved
        // back across the lag and mapped through mapLeftEdge.
        for (Link lnk : (ItemList<Link>) (ItemList) node.getDeletedByAuthor().getLinks(PRED_FF)) {
            RevisionNode pred = lnk.getFrom();
            if (pred.getProperty(AttrKeys.EXCLUDED) || !pred.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            mapLeftEdge(node,
                    shiftPointInverse(pred.getProperty(AttrKeys.START).copy(),
                            lnk.getLagDuration().copy(), cal).copy())
                    .copyTo(endRef[0]);
            // Keeps the smaller of the running bound and the mapped value; for example, bound 10
            // and value 8 gives 8.
            if (Coordinate.isGreater(maxStart[0], endRef[0])) {
                endRef[0].copyTo(maxStart[0]);
            }
        }
    }

    private static void expandBackward(RevisionNode node, WorkCalendar cal,
                                       Coordinate[] maxStart, Coordinate[] endRef) {
        // Same as expandForward, but reads the linked node's FINISH from PRED_EF links.
        for (Link lnk : (ItemList<Link>) (ItemList) node.getDeletedByAuthor().getLinks(PRED_EF)) {
            RevisionNode pred = lnk.getFrom();
            if (pred.getProperty(AttrKeys.EXCLUDED) || !pred.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            mapLeftEdge(node,
                    shiftPointInverse(pred.getProperty(AttrKeys.FINISH).copy(),
                            lnk.getLagDuration().copy(), cal).copy())
                    .copyTo(endRef[0]);
            if (Coordinate.isGreater(maxStart[0], endRef[0])) {
                endRef[0].copyTo(maxStart[0]);
            }
        }
    }

    private static void relaxForward(RevisionNode node, WorkCalendar cal,
                                     Coordinate[] bound) {
        for (Link lnk : (ItemList<Link>) (ItemList) node.getDeletedByAuthor().getLinks(PRED_EE)) {
            RevisionNode pred = lnk.getFrom();
            if (pred.getProperty(AttrKeys.EXCLUDED) || !pred.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            // The linked node's FINISH is moved back across the lag and treated as an end
            // candidate through mapRightEdge.
            Coordinate c = mapRightEdge(node,
                    shiftPointInverse(pred.getProperty(AttrKeys.FINISH).copy(),
                            lnk.getLagDuration().copy(), cal).copy()).copy();
            // c replaces the bound when it is not after it, or whenever the bound is at or above
            // MIN.
            if (Coordinate.isLessOrEqual(c, bound[0])
                    || Coordinate.isAtLeast(bound[0], Coordinate.MIN)) {
                c.copyTo(bound[0]);
            }
        }
    }

    private static void relaxBackward(RevisionNode node, WorkCalendar cal,
                                      Coordinate[] bound) {
        for (Link lnk : (ItemList<Link>) (ItemList) node.getDeletedByAuthor().getLinks(PRED_FE)) {
            RevisionNode pred = lnk.getFrom();
            if (pred.getProperty(AttrKeys.EXCLUDED) || !pred.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            // Same as relaxForward, but reads START from PRED_FE links.
            Coordinate c = mapRightEdge(node,
                    shiftPointInverse(pred.getProperty(AttrKeys.START).copy(),
                            lnk.getLagDuration().copy(), cal).copy()).copy();
            if (Coordinate.isLessOrEqual(c, bound[0])
                    || Coordinate.isAtLeast(bound[0], Coordinate.MIN)) {
                c.copyTo(bound[0]);
            }
        }
    }

    private static void tightenForward(RevisionNode node, WorkCalendar cal,
                                       Coordinate[] bound) {
        // Walks the getTo side, shifts forward with shiftPoint, and keeps the larger of the bound
        // and the mapped start.
        for (Link lnk : (ItemList<Link>) (ItemList) node.getInsertedByAuthor().getLinks(PRED_FF)) {
            RevisionNode succ = lnk.getTo();
            if (succ.getProperty(AttrKeys.EXCLUDED) || !succ.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            Coordinate c = mapLeftEdge(node,
                    shiftPoint(succ.getProperty(AttrKeys.START).copy(),
                            lnk.getLagDuration().copy(), cal).copy()).copy();
            if (Coordinate.isLessOrEqual(bound[0], c)) {
                c.copyTo(bound[0]);
            }
        }
    }

    private static void tightenBackward(RevisionNode node, WorkCalendar cal,
                                        Coordinate[] bound) {
        // Same as tightenForward, but reads the linked node's FINISH from PRED_FE links.
        for (Link lnk : (ItemList<Link>) (ItemList) node.getInsertedByAuthor().getLinks(PRED_FE)) {
            RevisionNode succ = lnk.getTo();
            if (succ.getProperty(AttrKeys.EXCLUDED) || !succ.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            Coordinate c = mapLeftEdge(node,
                    shiftPoint(succ.getProperty(AttrKeys.FINISH).copy(),
                            lnk.getLagDuration().copy(), cal).copy()).copy();
            if (Coordinate.isLessOrEqual(bound[0], c)) {
                c.copyTo(bound[0]);
            }
        }
    }

    private static void relaxEnd(RevisionNode node, WorkCalendar cal,
                                 Coordinate[] bound) {
        for (Link lnk : (ItemList<Link>) (ItemList) node.getInsertedByAuthor().getLinks(PRED_EF)) {
            RevisionNode succ = lnk.getTo();
            if (succ.getProperty(AttrKeys.EXCLUDED) || !succ.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            Coordinate c = mapRightEdge(node,
                    shiftPoint(succ.getProperty(AttrKeys.START).copy(),
                            lnk.getLagDuration().copy(), cal).copy()).copy();
            // Because the bound is seeded with MAX, the isAtLeast test lets the first mapped link
            // replace that seed; after that, later links replace it only when they are not
            // earlier.
            if (Coordinate.isLessOrEqual(bound[0], c)
                    || Coordinate.isAtLeast(bound[0], Coordinate.MAX)) {
                c.copyTo(bound[0]);
            }
        }
    }

    private static void tightenEnd(RevisionNode node, WorkCalendar cal,
                                   Coordinate[] bound) {
        for (Link lnk : (ItemList<Link>) (ItemList) node.getInsertedByAuthor().getLinks(PRED_EE)) {
            RevisionNode succ = lnk.getTo();
            if (succ.getProperty(AttrKeys.EXCLUDED) || !succ.getProperty(AttrKeys.ACTIVE).getValue()) {
                continue;
            }
            // Unlike the other helpers, the shifted FINISH is used directly, with no anchor
            // mapping.
            Coordinate c = shiftPoint(succ.getProperty(AttrKeys.FINISH).copy(),
                    lnk.getLagDuration().copy(), cal).copy();
            if (Coordinate.isLessOrEqual(bound[0], c)
                    || Coordinate.isAtLeast(bound[0], Coordinate.MAX)) {
                c.copyTo(bound[0]);
            }
        }
    }

    /**
     * Inverse of shiftPoint: a positive lag subtracts and a negative lag adds its negation, moving
     * linked coordinates back across the lag.
     */
    private static Coordinate shiftPointInverse(Coordinate pt, CellAnchor lag, WorkCalendar cal) {
        Coordinate result = new Coordinate();
        if (lag.sign() > 0.0) {
            cal.subtractDuration(pt.copy(), lag.copy()).copyTo(result);
        } else if (lag.sign() < 0.0) {
            cal.addDuration(pt.copy(), CellAnchor.negate(lag).copy())
                    .copyTo(result);
        } else {
            pt.copyTo(result);
        }
        return result;
    }

    // --- Inner class ---

    static class ExtentPair {
        /**
         * The constructor copies its inputs into these fields, but the getters return the stored
         * objects, so any change a caller makes to them changes the pair.
         */
        private final Coordinate start = new Coordinate();
        private final Coordinate end = new Coordinate();

        Coordinate getStart() { return start; }
        Coordinate getEnd() { return end; }

        ExtentPair(Coordinate s, Coordinate e) {
            s.copyTo(start);
            e.copyTo(end);
        }
    }
}
