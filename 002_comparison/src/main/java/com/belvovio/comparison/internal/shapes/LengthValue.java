/*
 * Holds a double taken from a scale holder, or 0.0 when no holder is given, and exposes the node's
 * position as a FloatPoint.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class LengthValue extends LayoutNode {
    private double value;

    public LengthValue(PointScaleHolder scaleHolder) {
        this.setValue(scaleHolder == null ? 0.0 : scaleHolder.getScale());
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final FloatPoint toRectangle() {
        return new FloatPoint(this.getPositionX(), this.getPositionY());
    }
}
