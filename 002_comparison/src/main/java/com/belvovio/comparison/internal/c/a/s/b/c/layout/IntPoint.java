/*
 * Mutable integer point kept in a wrapped java.awt.Point, with the same copy, equality and hashing
 * pattern as FloatPoint. Its static helpers convert between the two point types, and toAwtPoint
 * exposes the wrapped Point directly.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.imaging.core.graphics.platform.runtime.ChartLayoutBase;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.HexFormatter;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.StringUtil;
import com.belvovio.comparison.internal.imaging.core.graphics.platform.system.culture.CultureProvider;

import java.awt.Point;

public class IntPoint extends ChartLayoutBase {
    private Point location;
    public static IntPoint EMPTY = new IntPoint();

    public IntPoint() {
        location = new Point(0, 0);
    }

    public static FloatPoint toFloatPoint(IntPoint pt) {
        // The int coordinates widen to float, which can lose precision for magnitudes above 2^24.
        return new FloatPoint(pt.getX(), pt.getY());
    }

    public IntPoint(int x, int y) {
        location = new Point(x, y);
    }

    public int getX() {
        return location.x;
    }

    public void setX(int value) {
        location.x = value;
    }

    public int getY() {
        return location.y;
    }

    public void setY(int value) {
        location.y = value;
    }

    @Override
    public int hashCode() {
        // Symmetric XOR: (3, 5) and (5, 3) both hash to 6, and every (n, n) hashes to 0.
        return getX() ^ getY();
    }

    @Override
    public String toString() {
        return StringUtil.format("{{X={0},Y={1}}}", HexFormatter.format(getX(), CultureProvider.getIntFormat()), HexFormatter.format(getY(), CultureProvider.getIntFormat()));
    }

    public void copyTo(IntPoint dest) {
        dest.setX(getX());
        dest.setY(getY());
    }

    public IntPoint copy() {
        // Starts from a new zero point and copies the coordinates in, so the result has its own
        // Point.
        IntPoint pt = new IntPoint();
        copyTo(pt);
        return pt;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsPoint(IntPoint other) {
        return other.getX() == getX() && other.getY() == getY();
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

        if (!(obj instanceof IntPoint)) {
            return false;
        }

        // Equal only to another IntPoint with the same x and y.
        return equalsPoint((IntPoint) obj);
    }

    public static Point toAwtPoint(IntPoint pt) {
        if (pt == null) {
            return null;
        }
        // Returns the wrapped Point itself, so writes to it change this point.
        return pt.location;
    }

    public static IntPoint toIntPoint(FloatPoint pt) {
        // pt must not be null; this delegates to pt.toIntPoint(), which truncates toward zero.
        return pt.toIntPoint();
    }

    public static IntPoint toRoundedPoint(FloatPoint pt) {
        // pt must not be null; this delegates to pt.toRoundedPoint(), which uses Math.round.
        return pt.toRoundedPoint();
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
