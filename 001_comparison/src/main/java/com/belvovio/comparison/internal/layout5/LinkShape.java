/*
 * Holds a link's start point, fill brush, end point and width on top of StyledPage, copying Bound
 * and DateTime values on the way in and out.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.core.Bound;
import com.belvovio.comparison.internal.layout5.common.core.DateTime;

final class LinkShape extends StyledPage {
    private double width;
    private Bound endPoint = new Bound();

    /**
     * Calls copy() on every reference argument, so a null start point, brush or end point throws
     * NullPointerException.
     */
    public LinkShape(Bound startPoint, DateTime fillBrush, Bound endPoint, double width) {
        setPageSettings(startPoint.copy());
        setFillBrush(fillBrush.copy());
        setEndPoint(endPoint.copy());
        setWidth(width);
    }

    /**
     * Leaves width at 0.0 and endPoint as a fresh Bound.
     */
    public LinkShape() { }

    public final double getWidth() {
        return this.width;
    }
    public final void setWidth(double value) {
        this.width = value;
    }

    // Copies are handed out and stored so callers cannot alias the internal value.
    public final Bound getEndPoint() {
        return this.endPoint.copy();
    }
    public final void setEndPoint(Bound value) {
        this.endPoint = value.copy();
    }
}
