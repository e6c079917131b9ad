/*
 * Fits a requested size into a layout by raising the matching StopState's threshold from the
 * requested value toward the current limit while the target's layouter still succeeds. create
 * returns null for any dimension other than 22 or 27, so callers must check for null.
 */
package com.belvovio.comparison.internal.fields2;

final class ValueSolver {
    private SizeConstraint source;
    private int type;

    private ValueSolver(SizeConstraint source) {
        this.source = source;
        this.type = LengthUtil.toDimension(source.getDescriptor().getType());
    }

    public static ValueSolver create(SizeConstraint source) {
        int type = LengthUtil.toDimension(source.getDescriptor().getType());
        if (type != 22 && type != 27) {
            return null;
        } else {
            return new ValueSolver(source);
        }
    }

    // Searches by bisection for the largest limit at which the layout still succeeds.
    public final void solve(LayoutTarget target) throws Exception {
        StopState stopState = target.getStopState(this.type);
        Length limit = stopState.getCombinedLimit();
        Length requested = LengthUtil.create(this.type, (float) this.source.getValue());
        if (requested.getValue() >= limit.getValue()) {
            return;
        }
        stopState.setThreshold(requested.getValue());
        // If layout fails at the requested value, the threshold stays there and no search runs.
        if (!target.getLayouter().tryLayout(target)) {
            return;
        }
        Length upper = limit;
        Length lower = requested;
        // Example: requested 10, limit 50 tries 30, then 20 or 40, stopping once the bounds are
        // within 1.
        while (upper.getValue() - lower.getValue() > 1.0F) {
            Length middle = LengthUtil.create(this.type, (upper.getValue() + lower.getValue()) / 2.0F);
            stopState.setThreshold(middle.getValue());
            if (target.getLayouter().tryLayout(target)) {
                lower = middle;
            } else {
                upper = middle;
            }
        }

        // The last trial may have failed, so layout is rerun at the best passing value.
        stopState.setThreshold(lower.getValue());
        target.getLayouter().tryLayout(target);
    }
}
