/*
 * Represents a two-dimensional point with float coordinates, built empty or from a PointF and
 * turned back into a new PointF by toPoint. Equality compares both coordinates through
 * FloatHelper.areEqual, and the size is two 4-byte floats.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.common.shared.drawing.graphics.PointF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class PointFRecord extends CoordinateBase {
    private float pointX;
    private float pointY;

    public PointFRecord() {

    }

    /**
     * pointF must be non-null; its two float coordinates are copied, so later changes to it do not
     * reach this record.
     */
    public PointFRecord(PointF pointF) {

        pointX = pointF.getX();
        pointY = pointF.getY();
    }


    public final float getPointY() {
        return pointY;
    }

    public final void setPointY(float value) {
        pointY = value;
    }

    public final float getPointX() {
        return pointX;
    }

    public final void setPointX(float value) {
        pointX = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("X: {0}, Y: {1}", pointX, pointY);
    }

    private boolean samePoint(PointFRecord pointRecord) {
        return FloatHelper.areEqual(pointX, pointRecord.pointX)
                && FloatHelper.areEqual(pointY, pointRecord.pointY);
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // The class is final, so the instance-of test admits only PointFRecord values.
        return TypeChecks.isInstanceOf(value, PointFRecord.class)
                && samePoint((PointFRecord) value);
    }

    @Override
    public int hashCode() {
        // X is weighted by 397 before the XOR, so swapping the coordinates usually changes the
        // hash.
        return (FloatHelper.hashOf(pointX) * 397) ^ FloatHelper.hashOf(pointY);
    }

    @Override
    public PointF toPoint() {
        // A fresh PointF is built on each call.
        return new PointF(pointX, pointY);
    }

    @Override
    public int getSize() {
        return Float.BYTES * 2;
    }
}
