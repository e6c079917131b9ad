/*
 * Splits a time interval into Segment pieces for one page and appends them to a SegmentList,
 * measuring spans through the document's CalendarRule. emitSegments spreads a Bound duration and
 * emitAlongPath a double distance across the interval. Each steps a cursor to the point chosen by
 * resolveFirst or resolveSecond and gives each piece a share in proportion to its calendar span.
 * emitLines and emitPaths instead drain a SegmentCursor or MergeIterator.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Base;
import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.Defaults.Disposable;
import com.belvovio.comparison.internal.layout5.system.Defaults.ObjUtil;

import java.util.Iterator;

final class SegmentEmitter {
    /**
     * Pairs a segment end point with a byte flag. The point is copied on the way in and on the way
     * out, so callers cannot change a stored instance.
     */
    private static class SpanState extends Base {
        private DateTime point = new DateTime();
        private byte flag;

        public SpanState() {
        }

        public SpanState(DateTime point, byte flag) {
            this();
            this.setPoint(point.copy());
            this.setFlag(flag);
        }

        public SpanState copy() {
            SpanState result = new SpanState();
            copyTo(result);
            return result;
        }

        public void copyTo(SpanState other) {
            this.point.copyTo(other.point);
            other.flag = this.flag;
        }

        private boolean isEqualTo(SpanState other) {
            return true;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.referenceEquals(null, obj)) return false;
            if (ObjUtil.referenceEquals(this, obj)) return true;
            if (!(obj instanceof SpanState)) return false;
            return isEqualTo((SpanState) obj);
        }

        public final DateTime getPoint() {
            return this.point.copy();
        }

        private void setPoint(DateTime value) {
            this.point = value.copy();
        }

        public final byte getFlag() {
            return flag;
        }

        private void setFlag(byte value) {
            this.flag = value;
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    private CalendarRule mapper;
    /**
     * This is false for every instance, because the public constructor is the only caller of the
     * private one. It is passed to each addItem4 call.
     */
    private boolean keepSource;

    public SegmentEmitter(Document2 document) {
        this(document, false);
    }

    private SegmentEmitter(Document2 document, boolean keepSource) {
        setMapper(document.getCalendarRule());
        this.keepSource = keepSource;
    }

    /**
     * Picks where the next piece starting at start ends, and its flag. If at least defaultLength24
     * remains, the piece ends at start plus defaultLength24 with flag 4. Otherwise it runs to end
     * with flag 2 when start and end share a date, when segmentLength equals defaultScaleOne, or
     * when the mapper's next boundary falls on end's date no later than end. Failing those, more
     * than defaultLength1 remaining gives start plus defaultLength1 with flag 2, and anything else
     * gives start plus defaultScaleOne with flag 0.
     */
    private SpanState resolveFirst(DateTime start, DateTime end, Bound remaining, Bound segmentLength) {
        if (Bound.greaterOrEqual(remaining, DateRangeUtil.defaultLength24)) {
            return new SpanState(DateTime.add(start, DateRangeUtil.defaultLength24).copy(), (byte) 4);
        }
        DateTime realStart = new DateTime();
        DateTime segmentEnd = this.getMapper().getNextBoundary(start.copy());
        boolean overlapSep = DateTime.lessOrEqual(segmentEnd, end) && DateTime.areEqual(segmentEnd.getDate(), end.getDate());

        if (DateTime.areEqual(start.getDate(), end.getDate())
                || Bound.areEqual(segmentLength, DateRangeUtil.defaultScaleOne)
                || overlapSep) {
            end.copyTo(realStart);
            return new SpanState(realStart.copy(), (byte) (2));
        }

        if (Bound.greaterThan(remaining, DateRangeUtil.defaultLength1)) {
            DateTime.add(start, DateRangeUtil.defaultLength1).copyTo(realStart);
            return new SpanState(realStart.copy(), (byte) (2));
        }

        DateTime.add(start, DateRangeUtil.defaultScaleOne).copyTo(realStart);
        return new SpanState(realStart.copy(), (byte) (0));
    }

    /**
     * Makes the same choice as resolveFirst, except in four ways. A long remainder ends at
     * SegmentLayout.findBoundary. The boundary must fall strictly before end. Running to end also
     * happens when segmentLength is within 1e-5 of zero. The fallback step is Bound.fromDays(1).
     */
    private SpanState resolveSecond(DateTime start, DateTime end, Bound remaining, double segmentLength) {
        if (Bound.greaterOrEqual(remaining, DateRangeUtil.defaultLength24)) {
            return new SpanState(SegmentLayout.findBoundary(start.copy(), this.getMapper()), (byte) (4));
        }
        DateTime segmentEnd = this.getMapper().getNextBoundary(start.copy());
        DateTime realStart = new DateTime();

        boolean overlapSep = DateTime.lessThan(segmentEnd, end) && DateTime.areEqual(segmentEnd.getDate(), end.getDate());
        if (DateTime.areEqual(start.getDate(), end.getDate())
                || ValueHelper.isWithinTolerance(0, segmentLength, 1e-5)
                || overlapSep) {
            end.copyTo(realStart);
            return new SpanState(realStart.copy(), (byte) (2));
        }

        if (Bound.greaterThan(remaining, DateRangeUtil.defaultLength1)) {
            DateTime.add(start, DateRangeUtil.defaultLength1).copyTo(realStart);
            return new SpanState(realStart.copy(), (byte) (2));
        }

        DateTime.add(start, Bound.fromDays(1)).copyTo(realStart);
        return new SpanState(realStart.copy(), (byte) (0));
    }


    /**
     * Snaps floating-point residue to exact zero: for example, 0.3 - 0.1 - 0.2 leaves about
     * -2.8e-17, which becomes 0.
     */
    private static double clampZero(double value) {
        return ValueHelper.isWithinTolerance(value, 0, 1e-5) ? 0 : value;
    }

    public final void emitAlongPath(SegmentList output, DateTime first, DateTime end, double distance, int page, byte kind, boolean flag) {

        // A working cursor built from first's ticks, so advancing it never alters the caller's
        // first.
        DateTime dummy = new DateTime(first.getTicks());
        long ticks = this.getMapper().getSpan(first.copy(), end.copy()).getTicks();
        // This is the distance per calendar day: a distance of 10 over a mapper span of two days
        // gives a scale of 5. A zero or negative span gives 0.
        double scale = ticks > 0
                ? (distance * Bound.fromDays(1).getTicks()) / ticks
                : 0;


        Bound first1;
        Bound second = new Bound();
        double span = distance;
        while (Bound.greaterThan(first1 = DateTime.subtract(end, dummy), DateRangeUtil.defaultScaleOne)) {
            // When flag is set and the remainder is short enough, it becomes one final flag-4
            // segment carrying all of the remaining distance.
            if (Bound.lessOrEqual(first1, DateRangeUtil.defaultLength24) && flag) {
                output.addItem4(new Segment(page, dummy.copy(), end.copy(), span, (byte) (4), kind),
                        keepSource);
                break;
            }

            SpanState stuff = resolveSecond(dummy.copy(), end.copy(), first1.copy(), span).copy();
            double size = scale * this.getMapper().getSpan(dummy.copy(), stuff.getPoint()).getTotalDays();
            // The piece that reaches within defaultScaleOne of end takes the whole remaining
            // distance, so rounding never leaves distance unassigned.
            if (DateTime.lessOrEqual(end,
                    DateTime.add(stuff.getPoint(), DateRangeUtil.defaultScaleOne))) {
                size = span;
            }

            span = clampZero(span - size);
            output.addItem4(new Segment(page,
                            dummy.copy(), stuff.getPoint().copy(), clampZero(size), stuff.getFlag(), kind),
                    keepSource);
            // getPoint returns a copy, so copyTo writes the new position into the cursor.
            stuff.getPoint().copyTo(dummy);
        }
    }

    public final void emitLines(SegmentList output, OriginSeries pathData, int page, byte kind) {
        // A null or childless series emits nothing.
        if (pathData == null || pathData.childCount() == 0) {
            return;
        }

        Iterator item = new SegmentCursor(page, this.getMapper(), pathData, kind).self();
        // The finally block disposes the cursor even if adding a segment throws.
        try {
            while (item.hasNext()) {
                output.addItem4((Segment) item.next(), keepSource);
            }
        } finally {
            if (item != null) {
                ((Disposable) item).dispose();
            }
        }
    }

    public final void emitSegments(SegmentList output, DateTime start, DateTime end, Bound duration, int page, byte kind, boolean hasDuration) {
        // An empty or reversed interval, or a negative duration, emits nothing. A zero duration
        // still passes this check.
        if (DateTime.lessOrEqual(end, start) || Bound.lessThan(duration, Bound.zero)) {
            return;
        }

        long ticks = this.getMapper().getSpan(start.copy(), end.copy()).getTicks();
        // This is duration ticks per mapper tick: a duration of 8 units over a span of 16 gives
        // 0.5, so a piece spanning 6 units receives 3.
        double scale = ticks > 0 ? (double) duration.getTicks() / ticks : 0;

        DateTime realStart = start.copy();
        Bound tmp = duration.copy();
        Bound second = new Bound();
        while (Bound.greaterThan(second = DateTime.subtract(end, realStart), DateRangeUtil.defaultScaleOne)) {
            if (Bound.lessOrEqual(second, DateRangeUtil.defaultLength24) && hasDuration) {
                output.addItem4(new Segment(page, realStart.copy(), end.copy(), tmp.copy(), (byte) (4), kind), keepSource);
                break;
            }
            SpanState stuff = this.resolveFirst(realStart.copy(), end.copy(), second.copy(), tmp.copy()).copy();
            // The final piece takes whatever duration is left. Every other piece gets its span
            // ticks times scale, converted to a long.
            Bound maybe = DateTime.lessOrEqual(end.copy(),
                    DateTime.add(stuff.getPoint(), DateRangeUtil.defaultScaleOne.copy())
            ) ? tmp.copy() : new Bound(Iterables.toLong(this.mapper.getSpan(realStart.copy(), stuff.getPoint()).getTicks() * scale, 14));
            // Subtracting each share from tmp keeps the emitted durations summing to the original
            // duration.
            Bound.subtract(tmp, maybe).copyTo(tmp);

            output.addItem4(new Segment(page, realStart.copy(), stuff.getPoint().copy(), maybe.copy(), stuff.getFlag(), kind), keepSource);

            stuff.getPoint().copyTo(realStart);
        }
    }

    public final void emitPaths(SegmentList output, LayoutState pathData, int page, byte kind) {
        if (pathData == null || pathData.ensureChildren().size() == 0) {
            return;
        }
        // Follows the same drain-and-dispose pattern as emitLines, over a MergeIterator built from
        // the layout state.
        Iterator item = new MergeIterator(page, this.mapper, pathData, kind).self();
        try {
            while (item.hasNext()) {
                output.addItem4((Segment) item.next(), keepSource);
            }
        } finally {
            if (item != null) {
                ((Disposable) item).dispose();
            }
        }
    }

    public final CalendarRule getMapper() {
        return mapper;
    }

    private void setMapper(CalendarRule value) {
        mapper = value;
    }
}
