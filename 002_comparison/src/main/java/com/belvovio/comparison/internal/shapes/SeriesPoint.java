/*
 * Layout node that holds the PointScaleHolder for one plotted point. toPoint returns a new
 * FloatPoint made from the node's current X and Y.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class SeriesPoint extends LayoutNode
{
    private PointScaleHolder series;
    
    public SeriesPoint(final PointScaleHolder series) {
        this.setSeries(series);
    }
    
    public final PointScaleHolder getSeries() {
        return this.series;
    }
    
    public final void setSeries(final PointScaleHolder series) {
        this.series = series;
    }
    
    public final FloatPoint toPoint() {
        return new FloatPoint(this.getX(), this.getY());
    }
}
