/*
 * A mutable integer point value type backed by a java.awt.Point, with struct-style copying,
 * coordinate equality and conversions to and from PointF. The getters and setters read and write
 * the wrapped AWT point directly, so CloneTo and Clone make independent copies by copying X and Y
 * one at a time. Conversion to PointF widens int to float, while the way back delegates to
 * PointF's truncating or rounding methods.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

@SerializableAttribute
public class Point extends Struct<Point> {

    public static Point Empty;

    static {
        Empty = new Point();
    }

    public static PointF to_PointF(Point p) {
        return new PointF(p.getX(), p.getY());
    }

    private java.awt.Point point = new java.awt.Point(0, 0);

    public Point() {

    }

    public Point(int x, int y) {
        point = new java.awt.Point(x, y);
    }

    public int getX() {
        return point.x;
    }

    public void setX(int value) {
        point.x = value;
    }

    public int getY() {
        return point.y;
    }

    public void setY(int value) {
        point.y = value;
    }

    @Override
    public int hashCode() {
        // XOR of the two coordinates: (1, 2) and (2, 1) both hash to 3, and any point with X equal
        // to Y hashes to 0. Equal points still hash alike, because equals compares the same two
        // values.
        return getX() ^ getY();
    }

    @Override
    public String toString() {
        // Uses the invariant culture, unlike PointF, which uses the current culture, so this text
        // does not change with locale.
        return StringExtensions.format("{{X={0},Y={1}}}", Int32Extensions.toString(getX(), CultureInfo.getInvariantCulture()), Int32Extensions.toString(getY(), CultureInfo.getInvariantCulture()));
    }

    public void CloneTo(Point that) {
        that.setX(this.getX());
        that.setY(this.getY());
    }

    @Override
    public Point Clone() {
        Point point = new Point();
        this.CloneTo(point);
        return point;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsCoordinates(Point point) {
        return point.getX() == getX() && point.getY() == getY();

    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. With them
        // disabled, the reference check below returns false instead.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Point))
            return false;
        return equalsCoordinates((Point) obj);
    }

    public PointF toPointF() {
        return PointF.fromPoint(this);
    }

    public static Point fromPointF(PointF p) {
        // Truncates toward zero: (2.7, -2.7) becomes (2, -2), whereas roundedFromPointF gives (3,
        // -3).
        return p.toPoint();
    }

    public static Point roundedFromPointF(PointF p) {
        return p.toPointRounded();
    }

}
