/*
 * Ties a proportional segment to one series point: the share and the point's y value feed the base
 * segment, and every update pushes the segment bounds back into the point.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class PointSegment extends ProportionalSegment {
    private final SeriesPointFormat point;

    public PointSegment(SeriesPointFormat point, double share) {
        super(share, point.getYValue());
        Check.check(point != null);
        this.point = point;
    }

    @Override
    protected void onUpdate() {
        Rect bounds = this.getBounds().copy();
        this.point.applyBounds(bounds.copy());
        this.point.applyLayout(bounds.copy());
    }
}
