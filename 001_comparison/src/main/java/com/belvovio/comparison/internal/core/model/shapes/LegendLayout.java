/*
 * Holds a byte position code and three PointF points, all starting unset: each coordinate is NaN
 * and the position is -1. The getters return the stored point objects themselves. The copy methods
 * instead push a point's value into a PointF the caller supplies, through its assign method, so
 * the stored instance is not handed out.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.common.drawing.PointF;

public class LegendLayout extends Palette implements LegendPosition {
    PointF firstPoint = new PointF(Float.NaN, Float.NaN);
    PointF secondPoint = new PointF(Float.NaN, Float.NaN);
    PointF thirdPoint = new PointF(Float.NaN, Float.NaN);
    byte position = -1;

    @Override
    public final byte getPosition() {
        return position;
    }

    @Override
    public final void setPosition(byte value) {
        position = value;
    }

    PointF getFirstPoint() {
        return firstPoint;
    }

    void copyFirstPoint(PointF destination) {
        destination.assign(firstPoint);
    }

    PointF getSecondPoint() {
        return secondPoint;
    }

    void copySecondPoint(PointF destination) {
        destination.assign(secondPoint);
    }

    PointF getThirdPoint() {

        return thirdPoint;
    }

    void copyThirdPoint(PointF destination) {
        destination.assign(thirdPoint);
    }
}
