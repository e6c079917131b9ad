package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

/**
 * A 2D point.
 */
@Internal
@Exposed
public class Point2 extends ElementBase {
    private float x;
    private float y;

    /**
     * Starts at the origin (0, 0).
     */
    public Point2() {
        this(0, 0);
    }

    public Point2(float xValue, float yValue) {
        this.x = xValue;
        this.y = yValue;
    }

    /**
     * Returns the X coordinate of the point.
     */
    @Exposed
    public float getX() {
        return x;
    }

    @Exposed
    public void setX(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // The event fires only when the coordinate actually changes.
        if (!DomUtils.equals(x, value)) {
            x = value;
            raiseEventTyped("X");
        }
    }

    /**
     * Returns the Y coordinate of the point.
     */
    @Exposed
    public float getY() {
        return y;
    }

    @Exposed
    public void setY(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        if (!DomUtils.equals(y, value)) {
            y = value;
            raiseEventTyped("Y");
        }
    }

    /**
     * Returns a new Point2 with this point's coordinates transformed by the specified matrix,
     * translation E and F included.
     */
    @Exposed
    public Point2 transform(Matrix2 matrix) {
        // With A=2, B=0, C=0, D=3, E=10, the point (1, 1) becomes (12, 3).
        return new Point2 (
            (matrix.getA() * this.x + matrix.getC() * this.y + matrix.getE()),
            (matrix.getB() * this.x + matrix.getD() * this.y + matrix.getF())
        );
    }

    @Override
    public Object deepClone() {
        // Returns a separate point with the same coordinates.
        return new Point2(this.x, this.y);
    }
}
