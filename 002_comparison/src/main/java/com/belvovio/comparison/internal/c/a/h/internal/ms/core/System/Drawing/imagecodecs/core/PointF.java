package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Represents an ordered pair of x- and y-coordinates that defines a point in a two-dimensional plane
 * (using floating-point number as coordinates).
 */
@SerializableAttribute
public class PointF extends /* gen:ValueTypeAnnotation */ Struct<PointF>
{
    /**
     * An empty point.
     */
    private static final PointF empty = new PointF();
    /**
     * Point X.
     */
    private float x;
    /**
     * Point Y.
     */
    private float y;

    /**
     * Gets X coordinate.
     *
     * @return Point X.
     */
    public float getX() {
        return x;
    }

    /**
     * Gets Y coordinate.
     * @return Point Y.
     */
    public float getY() {
        return y;
    }

    /**
     * Compares this point with passed object.
     * @param obj The point for compare.
     * @return True if both points has the same coordinates. False if not.
     */
    public boolean equals(final Object obj) {
        if (!(obj instanceof PointF)) {
            return false;
        }

        boolean result;
        PointF c = ((PointF) obj).Clone();

        // Unlike Point, both objects must also have the same runtime type. Float == makes NaN
        // coordinates never equal and treats 0.0f and -0.0f as equal.
        result = (c.getX() == this.getX()) && (c.getY() == this.getY()) && (ObjectExtensions.<PointF>getType(c).equals(ObjectExtensions.<PointF>getType(this)));

        return result;
    }

    /**
     * Gets a hash code for the current point.
     * @return The hash code for this point object.
     */
    public int hashCode() {
        // Shift binds tighter than & and |, so the low 16 bits of X fill the high half and the low
        // 16 bits of Y fill the low half. Fractions are dropped, so (1.2, 3.7) and (1.9, 3.1) both
        // hash to 65539.
        return (int)x << 16 | (int)y & 0xFFFF;
    }

    /**
     * Returns a human-readable string that represents the point.
     * @return The string representation of this point.
     */
    public String toString() {
        // This uses the same {X=..., Y=...} layout as Point, with the floats formatted by the
        // current culture.
        return StringExtensions.format(CultureInfo.getCurrentCulture(), "{{X={0}, Y={1}}}", x,
                y);
    }

    /**
     * Copies the coordinates of this point into the given point.
     *
     * @param that The target point.
     */
    public void CloneTo(PointF that) {
        ((PointF) that).x = this.x;
        ((PointF) that).y = this.y;
    }

    /**
     * Creates a copy of this point.
     *
     * @return The copy.
     */
    public PointF Clone() {
        PointF varCopy = new PointF();

        this.CloneTo(varCopy);

        return varCopy;
    }

    /**
     * Creates a copy of this point.
     *
     * @return The copy.
     */
    public Object clone() {
        return Clone();
    }
}
