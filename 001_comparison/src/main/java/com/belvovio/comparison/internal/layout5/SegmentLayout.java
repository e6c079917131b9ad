/*
 * Calendar helpers for placing segments on a date range. layoutAll totals segment amounts over a
 * range, with computeWeight prorating partial segments, and returns the total and an offset date
 * as a Cursor. alignEdge nudges a time forward using the rule's groups. scaleRatio rescales a
 * value between two lengths. Every calendar span comes from the CalendarRule passed in.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

class SegmentLayout {
    // Segments lying fully inside the range count whole; the others are prorated by the covered span.
    static Cursor layoutAll(CalendarRule tree, com.belvovio.comparison.internal.layout5.base.Defaults.DateTime origin, com.belvovio.comparison.internal.layout5.base.Defaults.DateTime dest, Iterator<Segment> rangeList) {
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound iRuler = com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO.copy();
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime offsetHolder = com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.MIN_VALUE.copy();
        while (rangeList.hasNext()) {
            Segment r = (Segment) rangeList.next();
            if (r != null) {
                if (com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.greaterOrEqual(r.getEndPoint(), origin) && com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.lessOrEqual(r.getStartPoint(), dest)) {
                    com.belvovio.comparison.internal.layout5.base.Defaults.Bound pRuler = r.getAmount();
                    // The sum is copied back into iRuler, which is the running total returned at
                    // the end.
                    com.belvovio.comparison.internal.layout5.base.Defaults.Bound.add(iRuler, pRuler).copyTo(iRuler);
                    r.getStartPoint().copyTo(offsetHolder);
                } else {
                    com.belvovio.comparison.internal.layout5.base.Defaults.DateTime start = DateRangeUtil.later(r.getEndPoint().copy(), origin.copy()).copy();
                    com.belvovio.comparison.internal.layout5.base.Defaults.DateTime end = DateRangeUtil.earlier(r.getStartPoint().copy(), dest.copy()).copy();
                    end.copyTo(offsetHolder);
                    com.belvovio.comparison.internal.layout5.base.Defaults.DateTime wstart = start.copy();
                    com.belvovio.comparison.internal.layout5.base.Defaults.DateTime wend = end.copy();
                    com.belvovio.comparison.internal.layout5.base.Defaults.Bound pRuler = computeWeight(tree, wstart, wend, r);
                    com.belvovio.comparison.internal.layout5.base.Defaults.Bound.add(iRuler, pRuler).copyTo(iRuler);
                }
            }
        }
        return new Cursor(iRuler.copy(), offsetHolder.copy());
    }

    /**
     * Returns zero when the window span is zero. Otherwise it takes the segment amount per unit of
     * the segment's calendar span, multiplies by the window ticks, and rounds with 14. For
     * example, a total of 16 over a span total of 32 gives 0.5, so a 10-tick window weighs 5.
     */
    static com.belvovio.comparison.internal.layout5.base.Defaults.Bound computeWeight(CalendarRule calendar, com.belvovio.comparison.internal.layout5.base.Defaults.DateTime start, com.belvovio.comparison.internal.layout5.base.Defaults.DateTime end, Segment seg) {
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound holdersScale = calendar.computeSpan(start.copy(), end.copy()).copy();
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound result = com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO;
        if (com.belvovio.comparison.internal.layout5.base.Defaults.Bound.notEqual(holdersScale, com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO)) {
            com.belvovio.comparison.internal.layout5.base.Defaults.Bound segScale = calendar.computeSpan(seg.getEndPoint().copy(), seg.getStartPoint().copy()).copy();
            double segRatio = seg.getAmount().getTotal() / segScale.getTotal();
            result = new com.belvovio.comparison.internal.layout5.base.Defaults.Bound(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.round(Double.valueOf(segRatio * holdersScale.getTicks()), 14));
        }
        return result;
    }

    /**
     * Shifts time by 1 and looks at the groups at the original and shifted times. If both exist
     * and the first shifted group's start adjustment moves the shifted time, that result is
     * returned. Otherwise, if the last shifted group ends exactly at it, the rule's next start is
     * returned. Failing both, the shifted time is returned.
     */
    static com.belvovio.comparison.internal.layout5.base.Defaults.DateTime alignEdge(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime time, CalendarRule tree2) {
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime shifted = time.shift(1d).copy();
        SortedItemList left = tree2.groupsAt(time.copy());
        SortedItemList right = tree2.groupsAt(shifted.copy());
        DateInterval start = left.last();
        DateInterval end = right.first();
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime prof = (end != null ? end.combineWithStart(shifted.copy()) : shifted).copy();
        // The negated notEqual holds when prof equals shifted, meaning the start adjustment had no
        // effect.
        if (start == null || end == null || !com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.notEqual(prof, shifted)) {
            if (right.size() > 0 && com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.equal(right.last().combineWithEnd(shifted.copy()), shifted)) {
                tree2.findNextStart(shifted.copy()).copyTo(shifted);
            }
        } else {
            prof.copyTo(shifted);
        }
        return shifted;
    }

    /**
     * Divides proj by len1's total and multiplies by len2's total. For example, proj 6 with totals
     * of 3 and 4 gives 8.
     */
    static double scaleRatio(com.belvovio.comparison.internal.layout5.base.Defaults.Bound len1, double proj, com.belvovio.comparison.internal.layout5.base.Defaults.Bound len2) {
        return (proj / len1.getTotal() * len2.getTotal());
    }
}
