/*
 * Builds a PathBuilder of LinkShape edges that span the session's START to FINISH positions,
 * measured through the session calendar. The constructor reads the session once into ray, origin,
 * target and state, and build is then the entry point. build records the summary and chooses
 * either one edge for the whole target span (emitEdges) or ten weighted steps (emitWeightedEdges).
 * When FIRST_MARK and LAST_MARK bound a non-empty interval inside the range, addSegment splits the
 * edge that reaches it into three parts: one before it, a zero-weight edge over it, and one after
 * it. Every calendar advance goes through traceStep.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.platform.runtime.Base;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.Bound;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.DateTime;
import com.belvovio.comparison.internal.layout5.platform.system.ObjUtil;

import java.util.Iterator;

final class EdgeBuilder {
    /**
     * Built once for the class and shared by every instance; emitWeightedEdges only reads it.
     */
    private static final CacheMap<Integer, double[]> weights = createWeightTable();

    private final ComparisonSession context;
    private final BuildState state = new BuildState();
    /**
     * Total amount spread over the edges: the session's DURATION value when it has a custom
     * duration, else the settings' duration.
     */
    private final Bound origin = new Bound();
    /**
     * Start position; every emitted chain of edges begins here.
     */
    private final DateTime ray = new DateTime();
    /**
     * Calendar span from START to FINISH minus the marked interval's span, so the edges cover only
     * the time outside the marks.
     */
    private final Bound target = new Bound();

    public EdgeBuilder(ComparisonSession session) {
        context = session;
        context.getStruct(DateTime.class, FieldTags.START.getKey()).copyTo(ray);
        DateTime limit = context.getStruct(DateTime.class, FieldTags.FINISH.getKey()).copy();
        (context.hasCustomDuration() ? Bound.fromValue(context.getValue(Double.class, FieldTags.DURATION.getKey()))
                : context.getSettings().getDuration()).copyTo(origin);
        // State is filled before target is finished because the subtraction below needs its
        // lastPoint; with no usable marks lastPoint is ZERO and target keeps the full span.
        createState(context, ray.copy(), limit.copy()).copyTo(state);
        context.getCalendar().between(ray.copy(), limit.copy()).copyTo(target);
        Bound.subtract(target, state.getLastPoint()).copyTo(target);
    }

    private void emitEdges(PathBuilder path) {
        DateTime limit = ray.copy();
        // Whole origin over whole target span; this rate is used by the single-edge form.
        double ratio = SpanMath.ratio(origin.copy(), target.copy());
        // A marked interval inside the range forces the single edge to be split around it.
        if (state.isFlag()) {
            addSegment(path, limit.copy(), ratio, target.copy());
        } else {
            LinkShape link = new LinkShape(target.copy(), limit.copy(), origin.copy(), ratio);
            path.getLinks().addItem(link);
        }
    }

    private void emitWeightedEdges(int index, PathBuilder path) {
        DateTime limit = ray.copy();
        // Rows are normalized, so the ten factors sum to one and the ten points below share out
        // the whole origin.
        double[] factors = weights.get_Item(index);
        // The target span is cut into ten equal steps, e.g. a target of 100 ticks gives steps of
        // 10.0 ticks.
        Bound step = Bound.fromTicks(target.getTicks() / 10.0).copy();
        for (int k = 0; k < 10; k++) {
            // Example: profile 1 sums to 6.0 before normalizing, so its first factor is 0.1/6, and
            // an origin of 60 ticks gives a point of 1 tick for k = 0.
            Bound point = Bound.fromTicks(origin.getTicks() * factors[k]).copy();
            double ratio = SpanMath.ratio(point.copy(), step.copy());
            // Only the last step (k == 9) is advanced with the closing flag set.
            DateTime next = traceStep(limit.copy(), step.copy(), k == 9).copy();
            // Only the step that starts before the first mark and ends at or past it is split;
            // steps wholly before or after it become one edge.
            if (state.isFlag() && DateTime.greaterThanOrEqual(next, state.getFirstRay())
                    && DateTime.lessThan(limit, state.getFirstRay())) {
                // The split step ends where addSegment's remainder ends, past the marked interval,
                // so that end replaces next.
                addSegment(path, limit.copy(), ratio, step.copy()).copyTo(next);
            } else {
                LinkShape link = new LinkShape(step.copy(), limit.copy(), point.copy(), ratio);
                path.getLinks().addItem(link);
            }
            // Chains the steps: each step starts where the previous one ended.
            next.copyTo(limit);
        }
    }

    final PathBuilder build() {
        PathBuilder path = new PathBuilder();
        path.getSummary().setStart(ray.copy());
        path.getSummary().setOrigin(origin.copy());
        path.getSummary().setTarget(target.copy());
        int intValue = context.getValue(Integer.class, FieldTags.PROFILE.getKey());
        // Profiles 0, -1 and 8 have uniform rows and use the single-edge form; any other value is
        // looked up in the weight table and gets ten steps.
        if (intValue != 0 && intValue != -1 && intValue != 8) {
            emitWeightedEdges(intValue, path);
            return path;
        }
        emitEdges(path);
        return path;
    }

    /**
     * Splits an edge of the given span that starts at start around the marked interval, using
     * length as the rate for both outer parts, and returns the position after the part past the
     * marks. Example: a span of 10 ticks with 4 ticks from start to the first mark gives a 4-tick
     * edge, then the marked edge, then a 6-tick edge starting at the last mark.
     */
    private DateTime addSegment(PathBuilder path, DateTime start, double length, Bound span) {
        Bound from = context.getCalendar().between(start.copy(), state.getFirstRay().copy()).copy();
        Bound to = SpanMath.scale(from.copy(), length).copy();
        LinkShape first = new LinkShape(from.copy(), start.copy(), to.copy(), length);
        // The part of span before the first mark is used up; the rest continues after the last
        // mark.
        Bound mid = Bound.subtract(span, from).copy();
        Bound midTo = SpanMath.scale(mid.copy(), length).copy();
        LinkShape second = new LinkShape(mid.copy(), state.getLastRay().copy(), midTo.copy(), length);
        path.getLinks().addItem(first);
        // The marked interval is added as an edge from the first mark carrying ZERO and rate 0.0,
        // so it takes no share of origin; links go in time order: before, marked, after.
        path.getLinks().addItem(new LinkShape(state.getLastPoint().copy(), state.getFirstRay().copy(),
                Bound.ZERO.copy(), 0.0));
        // When the first mark falls exactly at the end of the span, nothing remains after the
        // marks and no empty edge is added.
        if (Bound.notEqual(second.getSpan(), Bound.ZERO)) {
            path.getLinks().addItem(second);
        }
        // Lays the remainder from the last mark; the caller uses the returned end as the next
        // start.
        return traceStep(state.getLastRay().copy(), mid.copy(), false);
    }

    private DateTime traceStep(DateTime from, Bound to, boolean closing) {
        // Advances from by the span to; closing is passed through for the final weighted step.
        DateTime next = context.getCalendar().advance(from.copy(), to.copy(), closing, false).copy();
        // Move the result onto a valid position when the calendar asks for it.
        if (context.getCalendar().needsAdjustment(next.copy())) {
            context.getCalendar().adjust(next.copy()).copyTo(next);
        }
        return next;
    }

    /**
     * Keeps the interval between the marks only when they differ and both lie within start..end
     * inclusive; otherwise lastPoint is ZERO and flag is false, which turns off every split.
     */
    private static BuildState createState(ComparisonSession session, DateTime start, DateTime end) {
        DateTime first = session.getStruct(DateTime.class, FieldTags.FIRST_MARK.getKey()).copy();
        DateTime last = session.getStruct(DateTime.class, FieldTags.LAST_MARK.getKey()).copy();
        Bound lastPoint = ((DateTime.notEqual(first, last) && DateTime.greaterThanOrEqual(first, start)
                && DateTime.greaterThanOrEqual(last, start) && DateTime.lessThanOrEqual(first, end)
                && DateTime.lessThanOrEqual(last, end)) ? session.getCalendar().between(first.copy(), last.copy())
                : Bound.ZERO).copy();
        // flag is true exactly when lastPoint is non-zero, so distinct marks with a zero calendar
        // span between them also leave it false.
        boolean flag = Bound.notEqual(lastPoint, Bound.ZERO);
        return new BuildState(flag, lastPoint.copy(), first.copy(), last.copy());
    }

    // One row of ten weights per profile; every row is normalized to sum to one.
    private static CacheMap<Integer, double[]> createWeightTable() {
        CacheMap table = new CacheMap(10);
        table.addItem(8, new double[]{1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0});
        table.addItem(-1, new double[]{1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0});
        table.addItem(0, new double[]{1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0});
        table.addItem(1, new double[]{0.1, 0.15, 0.25, 0.5, 0.5, 0.75, 0.75, 1.0, 1.0, 1.0});
        table.addItem(2, new double[]{1.0, 1.0, 1.0, 0.75, 0.75, 0.5, 0.5, 0.25, 0.15, 0.1});
        table.addItem(3, new double[]{0.25, 0.5, 1.0, 0.5, 0.25, 0.25, 0.5, 1.0, 0.5, 0.25});
        table.addItem(4, new double[]{0.25, 0.5, 1.0, 1.0, 0.75, 0.5, 0.5, 0.25, 0.15, 0.1});
        table.addItem(5, new double[]{0.1, 0.15, 0.25, 0.5, 0.5, 0.75, 1.0, 1.0, 0.5, 0.25});
        table.addItem(6, new double[]{0.1, 0.2, 0.4, 0.8, 1.0, 1.0, 0.8, 0.4, 0.2, 0.1});
        table.addItem(7, new double[]{0.25, 0.5, 0.75, 1.0, 1.0, 1.0, 1.0, 0.75, 0.5, 0.25});
        // Normalizes every row in place once all rows are added; the iterator is disposed when it
        // is closeable, even if normalization throws.
        Iterator iterator = table.entryIterator();
        try {
            while (iterator.hasNext()) {
                normalize((double[]) ((MapEntry) iterator.next()).getValue());
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return table;
    }

    // Scales the values in place so that they sum to one.
    private static void normalize(double[] values) {
        // The sum becomes the divisor, so a row must not sum to zero; the rows in the table sum to
        // between 5.0 and 10.0.
        double sum = 0.0;
        for (int k = 0; k < values.length; k++) {
            sum += values[k];
        }
        for (int k = 0; k < values.length; k++) {
            values[k] /= sum;
        }
    }

    /**
     * Result of createState: flag, the marked span lastPoint, and the first and last mark
     * positions, read through getters that hand out copy() results.
     */
    private static class BuildState extends Base {
        private boolean flag;
        private DateTime lastRay = new DateTime();
        private Bound lastPoint = new Bound();
        private DateTime firstRay = new DateTime();

        public BuildState() {
            super();
        }

        public BuildState(boolean z, Bound point, DateTime first, DateTime last) {
            this();
            setFlag(z);
            setLastPoint(point.copy());
            setFirstRay(first.copy());
            setLastRay(last.copy());
        }

        public BuildState duplicate() {
            BuildState copy = new BuildState();
            copyTo(copy);
            return copy;
        }

        public void copyTo(BuildState other) {
            other.flag = flag;
            lastPoint.copyTo(other.lastPoint);
            firstRay.copyTo(other.firstRay);
            lastRay.copyTo(other.lastRay);
        }

        private boolean matches(BuildState other) {
            return true;
        }

        @Override
        public Object clone() {
            return duplicate();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjUtil.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof BuildState)) {
                return false;
            }
            return matches((BuildState) obj);
        }

        public final DateTime getLastRay() {
            return lastRay.copy();
        }

        private void setLastRay(DateTime ray) {
            lastRay = ray.copy();
        }

        public final Bound getLastPoint() {
            return lastPoint.copy();
        }

        private void setLastPoint(Bound point) {
            lastPoint = point.copy();
        }

        public final DateTime getFirstRay() {
            return firstRay.copy();
        }

        private void setFirstRay(DateTime ray) {
            firstRay = ray.copy();
        }

        public final boolean isFlag() {
            return flag;
        }

        private void setFlag(boolean value) {
            flag = value;
        }

        @Override
        public Object Clone() {
            return duplicate();
        }
    }
}
