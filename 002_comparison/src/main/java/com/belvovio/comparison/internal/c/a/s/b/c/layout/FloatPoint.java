/*
 * Mutable two-dimensional point with float coordinates, kept in a wrapped Point2D.Float that the
 * getters and setters read and write directly. The copy methods build a fresh zero point and fill
 * it through copyTo. The Point2D.Float constructor and toPoint2D instead share the wrapped object
 * with the caller. Conversions to IntPoint either truncate or round, and a static block registers
 * a factory for the type with TypeRegistry.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.imaging.core.graphics.platform.runtime.ChartLayoutBase;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.runtime.ObjectFactory;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.runtime.TypeRegistry;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.BoundsChecker;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.StringUtil;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.culture.CultureProvider;

import java.awt.geom.Point2D;

public class FloatPoint extends ChartLayoutBase {
    private Point2D.Float location;
    public static FloatPoint EMPTY = new FloatPoint();

    public FloatPoint() {
        location = new Point2D.Float(0, 0);
    }

    static {
        // Registers a factory whose newInstance returns a new point at (0, 0) each time.
        TypeRegistry.register(FloatPoint.class, new ObjectFactory() {
            public FloatPoint create() {
                return new FloatPoint();
            }

            @Override
            public Object newInstance() {
                return create();
            }
        });
    }

    /**
     * Stores p itself, not a copy, so later changes to p show up in this point and the other way
     * round.
     */
    public FloatPoint(Point2D.Float p) {
        this.location = p;
    }

    public static boolean isEqual(FloatPoint left, FloatPoint right) {
        // Uses float ==, so NaN coordinates never compare equal, and 0.0f equals -0.0f.
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    public static boolean isNotEqual(FloatPoint left, FloatPoint right) {
        return left.getX() != right.getX() || left.getY() != right.getY();
    }

    public FloatPoint(float x, float y) {
        this.location = new Point2D.Float(x, y);
    }

    public boolean isEmpty() {
        // -0.0f also counts as zero here, so (-0.0, 0.0) is empty.
        return getX() == 0.f && getY() == 0.f;
    }

    public float getX() {
        return this.location.x;
    }

    public void setX(float x) {
        this.location.x = x;
    }

    public float getY() {
        return this.location.y;
    }

    public void setY(float y) {
        this.location.y = y;
    }

    @Override
    public int hashCode() {
        // Truncates each coordinate before the XOR; (3.7, 5.2) gives 3 ^ 5 = 6, the same as (3.1,
        // 5.9).
        return ((int) getX() ^ (int) getY());
    }

    @Override
    public String toString() {
        return StringUtil.format("{{X={0}, Y={1}}}", BoundsChecker.format(getX(), CultureProvider.getFloatFormat()), BoundsChecker.format(getY(), CultureProvider.getFloatFormat()));
    }

    public void copyTo(FloatPoint dest) {
        dest.setX(getX());
        dest.setY(getY());
    }

    public FloatPoint copy() {
        // Filling a new point gives the copy its own Point2D.Float, independent of this one.
        FloatPoint pt = new FloatPoint();
        copyTo(pt);
        return pt;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsPoint(FloatPoint other) {
        return other.getX() == this.getX() && other.getY() == this.getY();
    }

    @Override
    public boolean equals(Object obj) {
        assert (obj != null);

        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof FloatPoint)) {
            return false;
        }

        // Equal only to another FloatPoint whose coordinates match exactly by float ==.
        return equalsPoint((FloatPoint) obj);
    }

    public static Point2D.Float toPoint2D(FloatPoint pt) {
        if (pt == null) {
            return null;
        }
        // Hands back the wrapped object itself, so writes to it change this point.
        return pt.location;
    }

    public static FloatPoint fromPoint2D(Point2D.Float pt) {
        if (pt == null) {
            // A null input yields a new point at the origin rather than null.
            return new FloatPoint(0, 0);
        }
        return new FloatPoint(pt);
    }

    public IntPoint toIntPoint() {
        // The casts truncate toward zero: (-1.7, 2.9) becomes (-1, 2).
        return new IntPoint((int) getX(), (int) getY());
    }

    public IntPoint toRoundedPoint() {
        // Math.round rounds halves up: (-1.7, 2.5) becomes (-2, 3), and -2.5 becomes -2.
        return new IntPoint(Math.round(this.getX()), Math.round(this.getY()));
    }

    public static FloatPoint fromIntPoint(IntPoint pt) {
        return new FloatPoint(pt.getX(), pt.getY());
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
