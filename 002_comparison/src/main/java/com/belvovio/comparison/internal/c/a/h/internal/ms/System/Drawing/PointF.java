/*
 * A mutable float point value type backed by a Point2D.Float. Like Point, it offers value copying
 * and coordinate equality, and adds static equality operators, an emptiness test and array
 * conversion. Getters and setters work on the wrapped point directly. Conversion to Point either
 * truncates or rounds, and Point's own conversions to and from PointF route through fromPoint,
 * toPoint and toPointRounded here.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.awt.geom.Point2D;

@SerializableAttribute
public class PointF extends Struct<PointF> {

    public static PointF Empty;

    static {
        Empty = new PointF();
    }

    public static boolean op_Equality(PointF left, PointF right) {
        // Plain float comparison, so a NaN coordinate never compares equal, and 0.0f equals -0.0f.
        // Both operands must be non-null.
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    public static boolean op_Inequality(PointF left, PointF right) {
        // The exact negation of op_Equality; a NaN coordinate makes two points unequal even
        // against themselves.
        return left.getX() != right.getX() || left.getY() != right.getY();
    }

    private Point2D.Float point = new Point2D.Float(0, 0);

    public PointF() {
    }

    public PointF(float x, float y) {
        point = new Point2D.Float(x, y);
    }

    @BrowsableAttribute
    public boolean isEmpty() {
        // True for any instance at (0, 0), including (-0f, 0f), not only for the shared Empty
        // instance.
        return getX() == 0 && getY() == 0;
    }

    public float getX() {
        return point.x;
    }

    public void setX(float value) {
        point.x = value;
    }

    public float getY() {
        return point.y;
    }

    public void setY(float value) {
        point.y = value;
    }

    @Override
    public int hashCode() {
        // Each coordinate is truncated to int before the XOR, so (1.2, 3.9) and (1.7, 3.1) both
        // hash to 1 ^ 3 = 2. Equal points therefore still hash alike.
        return (int) getX() ^ (int) getY();
    }

    @Override
    public String toString() {
        // Uses the current culture, so the decimal separator can vary with locale. Point uses the
        // invariant culture and no space after the comma.
        return StringExtensions.format("{{X={0}, Y={1}}}", SingleExtensions.toString(getX(), CultureInfo.getCurrentCulture()), SingleExtensions.toString(getY(), CultureInfo.getCurrentCulture()));
    }

    public void CloneTo(PointF that) {
        that.setX(this.getX());
        that.setY(this.getY());
    }

    @Override
    public PointF Clone() {
        PointF point = new PointF();
        this.CloneTo(point);
        return point;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsCoordinates(PointF point) {
        return point.getX() == getX() && point.getY() == getY();

    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof PointF))
            return false;
        return equalsCoordinates((PointF) obj);
    }

    public Point toPoint() {
        // The int casts truncate toward zero. A value outside the int range clamps to
        // Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
        return new Point((int) getX(), (int) getY());
    }

    public Point toPointRounded() {
        // Math.round on a float returns an int and rounds half up: 2.5 becomes 3, and -2.5 becomes
        // -2.
        return new Point(Math.round(this.getX()), Math.round(this.getY()));
    }

    public static PointF fromPoint(Point p) {
        return new PointF(p.getX(), p.getY());
    }

    public static PointF[] fromPoints(Point points[]) {
        // A null array yields null and an empty one a new empty array. Otherwise each element goes
        // through fromPoint, so a null element throws NullPointerException.
        if (points == null)
            return null;
        if (points.length == 0)
            return new PointF[0];

        PointF fPoints[] = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            fPoints[i] = fromPoint(points[i]);
        }
        return fPoints;
    }

}
