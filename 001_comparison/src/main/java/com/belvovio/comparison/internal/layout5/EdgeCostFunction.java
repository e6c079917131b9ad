/*
 * Computes a cost for a SpanRange within a bucket as a ratio. The numerator is the distance from
 * the previous element's end (or from zero when there is none) to this range's end. The divisor is
 * the calendar span from this range to the bucket's next bound.
 */
package com.belvovio.comparison.internal.layout5;

class EdgeCostFunction extends CostSolver<SpanRange> {
    private CalendarRule context;

    @Override
    protected double computeCost(Transformable<SpanRange> bucket, SpanRange r) {
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime next = nextBound(bucket);
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound iDiff = context.computeSpan(r.getRange(), next.copy());
        SpanRange rPrev = getPrevElement(bucket);
        // The first element in a bucket has no predecessor, so its end is measured from zero.
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound sRef = (rPrev != null) ? rPrev.getEnd() : com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO.copy();
        if (com.belvovio.comparison.internal.layout5.base.Defaults.Bound.equal(iDiff.copy(), com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO.copy())) {
            com.belvovio.comparison.internal.layout5.base.Defaults.Bound sDiff = com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.subtract(next.copy(), r.getRange());
            return DurationUtils.ratio(com.belvovio.comparison.internal.layout5.base.Defaults.Bound.subtract(r.getEnd(), sRef.copy()), sDiff.copy());
        } else {
            return DurationUtils.ratio(com.belvovio.comparison.internal.layout5.base.Defaults.Bound.subtract(r.getEnd(), sRef.copy()), iDiff.copy());
        }
    }
}
