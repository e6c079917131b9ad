/*
 * Walks the children of an origin series, emitting one item per step. Each item spans from the
 * start bound to an end computed by the calendar rule and carries a length from PathUtil. advance
 * sets the end bound from the next child or the limit. hasCurrent emits an item and moves the
 * start bound forward, so consecutive items join end to start.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.diagnostics.Debug;

/** Iterator producing segments over the children of an origin series. */
final class SegmentCursor extends SequenceIterator<ScaleFactor> {

    private CalendarRule source3;
    private OriginSeries plan;

    public SegmentCursor(
            int baseIndex,
            CalendarRule source,
            OriginSeries plan,
            byte mode) {
        super(baseIndex, mode, plan.getValue().getStartPoint(), plan.getOrigin());
        if (source == null) {
            throw new ArgumentNullException2(
                    StringDecoder.decode(new byte[]{})
            );
        }
        this.source3 = source;
        this.plan = plan;
        // Construction fails when the series has no children or when its origin is later than its
        // value's start point.
        if (plan.getChildren().size() == 0) {
            throw new FormatArgumentException(
                    StringDecoder.decode(new byte[]{})
            );
        }
        if (DateTime.isGreater(plan.getOrigin(), plan.getValue().getStartPoint())) {
            throw new FormatArgumentException(
                    StringDecoder.decode(new byte[]{})
            );
        }
    }

    @Override
    protected IndexedIterator<ScaleFactor> createSource() {
        return new IndexedIterator<>(plan.getChildren());
    }

    @Override
    protected boolean hasCurrent() {
        if (getSource().next() == null) {
            return false;
        }
        // Stops once the upcoming child lies at or beyond the limit.
        if (next() != null && DateTime.isGreaterOrEqual(next().getPosition(), getLimit())) {
            return false;
        }
        DateTime end = computeEnd(getStartBound(), source3);
        // An end equal to DateTime.MAX_VALUE is rejected with an exception instead of being
        // emitted.
        if (DateTime.areEqual(end.copy(), DateTime.MAX_VALUE.copy())) {
            throw new LicenseException(
                    EmptyValues.concat(new Object[0])
            );
        }
        double length = PathUtil.segmentLength(plan, source3, getStartBound(), end.copy());
        emit(createItem(getStartBound(), end.copy(), length, (byte) 4));
        // Moving the start bound to this end makes the next item begin where this one stopped.
        setStartBound(end.copy());
        return true;
    }

    @Override
    protected void advance() {
        Debug.assertTrue(getSource().next() != null);
        ScaleFactor current = getSource().peekNext();
        // When there is no further child, the end bound falls back to the limit.
        setEndBound(current != null ? current.getPosition() : getLimit());
    }
}
