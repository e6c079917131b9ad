package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Matrix;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.RectangleF;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.jq.X;
import com.belvovio.comparison.internal.c.a.i.internal.jq.g;
import com.belvovio.comparison.internal.c.a.i.internal.js.O;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public abstract class LinearGradientBrushBase extends TransformBrush {
    private float angle;
    private boolean angleScalable;
    private boolean gammaCorrection;

    protected LinearGradientBrushBase() {
        // The default brush uses a 45 degree angle over the unit rectangle at the origin, and its
        // transform is built from that rectangle.
        angle = 45f;
        rectangle = new RectangleF(0, 0, 1, 1);
        setTransform(createTransform(rectangle));
    }

    /**
     * Provides base class for linear gradient brushes.
     *
     * @param point1 A <see cref="PointF"/> that represents the starting <tt>point</tt> of the linear gradient.
     * @param point2 A <see cref="PointF"/> that represents the ending point of the linear gradient.
     */
    protected LinearGradientBrushBase(PointF point1, PointF point2) {
        // Uses exact float equality, so points that differ by any amount pass this check.
        if (point1.getX() == point2.getX() && point1.getY() == point2.getY()) {
            throw new ArgumentException("point1 and point2 should be different.");
        }
        // The rectangle must be stored before computeAngle reads its left and top edges.
        normalizeRectangle(RectangleF.fromPoints(point1, point2));
        // The angle comes only from the corner point1 sits on; isAngleScalable stays false for
        // this constructor.
        angle = computeAngle(rectangle, point1);
        setTransform(createTransform(rectangle));
    }

    /**
     * Provides base class for linear gradient brushes.
     *
     * @param rect            A <see cref="RectangleF"/> that specifies the boundaries of the linear gradient.
     * @param angle           A float value that represents the direction of the linear gradient, measured in degrees clockwise from the x-axis.
     * @param isAngleScalable <c>true</c> if <tt>angle</tt> is scalable; otherwise, <c>false</c>.
     */
    protected LinearGradientBrushBase(RectangleF rect, float angle, boolean isAngleScalable) {
        // A zero width or height is set to 1 on the caller's rect before it is stored.
        normalizeRectangle(rect);
        this.angle = angle;
        angleScalable = isAngleScalable;
        setTransform(createTransform(rectangle));
    }

    /**
     * Initialized before any constructor body runs, despite where it sits. normalizeRectangle
     * copies into this instance, while the no-argument constructor replaces it.
     */
    private RectangleF rectangle = new RectangleF();

    public RectangleF getRectangle() {
        return rectangle;
    }

    public void setRectangle(RectangleF value) {
        normalizeRectangle(value);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float value) {
        angle = value;
    }

    public boolean isAngleScalable() {
        return angleScalable;
    }

    public void setAngleScalable(boolean value) {
        angleScalable = value;
    }

    public boolean getGammaCorrection() {
        return gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        gammaCorrection = value;
    }

    private static Matrix createTransform(RectangleF rect) {
        float left = rect.getLeft();
        float right = rect.getLeft() + rect.getWidth();
        float top = rect.getTop();
        float bottom = rect.getTop() + rect.getHeight();

        // Uses the bottom-left and top-right corners; rect (0,0,1,1) gives p=(0,1) and q=(1,0).
        X p = new X(left, bottom);
        X q = new X(right, top);

        float[] data = new O(p, q, g.y(), g.y()).p().a();
        // Only the first six values of the array are used, in order, as the matrix elements.
        return new Matrix(data[0], data[1], data[2], data[3], data[4], data[5]);
    }

    // Picks the gradient angle from the rectangle corner the starting point lies on
    private static float computeAngle(RectangleF rectangle, PointF point1) {
        // Left-top gives 45, left-other gives 315, other-top gives 135, and anything else gives
        // 225. A point that is on no corner falls through to these defaults.
        if (point1.getX() == rectangle.getLeft())
            return (point1.getY() == rectangle.getTop()) ? 45f : 315f;
        else
            return (point1.getY() == rectangle.getTop()) ? 135f : 225f;
    }

    private void normalizeRectangle(RectangleF rect) {
        // Zero sizes are written into the passed rectangle itself before the copy, so a 5 x 0 rect
        // becomes 5 x 1. Negative sizes stay as they are.
        if (rect.getWidth() == 0)
            rect.setWidth(1);
        if (rect.getHeight() == 0)
            rect.setHeight(1);
        rect.CloneTo(rectangle);
    }
}
