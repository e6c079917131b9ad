/*
 * Represents a mutable pair of float coordinates backed by a Point2D.Float, with value-style
 * equality, hashing, copying and conversion to and from IntPoint. Copies are made field by field
 * through copyTo into a new instance, so a copy never shares the backing point with its source.
 * IntPoint relies on truncate and round here for its own float-to-int conversions.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ShapeMerger;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.globalization.FormatProviders;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.geom.Point2D;

@Struct
public class FloatPoint extends ValueType {
    private Point2D.Float point = new Point2D.Float(0.0f, 0.0f);
    /**
     * Origin is one shared mutable instance starting at (0, 0); setting its coordinates changes it
     * for every holder.
     */
    public static FloatPoint Origin = new FloatPoint();

    public float getX() {
        return this.point.x;
    }

    public void setX(float value) {
        this.point.x = value;
    }

    public float getY() {
        return this.point.y;
    }

    public void setY(float value) {
        this.point.y = value;
    }

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.point = new Point2D.Float(x, y);
    }

    @Override
    public int hashCode() {
        // Truncates each coordinate before XOR, so (1.9, 2.5) hashes as 1 ^ 2 = 3, and points
        // differing only in fractions collide.
        return ((int) getX()) ^ ((int) getY());
    }

    @Override
    public String toString() {
        // The doubled braces produce literal braces, giving {X=..., Y=...} with each value
        // formatted by the single-precision provider.
        return StringUtil.format("{{X={0}, Y={1}}}", ShapeMerger.format(getX(), FormatProviders.getSingleFormat()), ShapeMerger.format(getY(), FormatProviders.getSingleFormat()));
    }

    public void copyTo(FloatPoint result) {
        result.setX(getX());
        result.setY(getY());
    }

    public FloatPoint copy() {
        FloatPoint result = new FloatPoint();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(FloatPoint floatPoint) {
        // Compares with ==, so any rounding difference makes points unequal and a NaN coordinate
        // matches nothing, though equals returns true for the same reference before reaching here.
        return floatPoint.getX() == getX() && floatPoint.getY() == getY();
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
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        return isEqual((FloatPoint) obj);
    }

    public IntPoint truncate() {
        // Casts toward zero: (-1.7, 2.9) becomes (-1, 2).
        return new IntPoint((int) getX(), (int) getY());
    }

    public IntPoint round() {
        // Math.round rounds halves upward: (2.5, -2.5) becomes (3, -2).
        return new IntPoint(Math.round(getX()), Math.round(getY()));
    }

    public static FloatPoint fromIntPoint(IntPoint point) {
        return new FloatPoint(point.getX(), point.getY());
    }

    public static FloatPoint[] fromIntPoints(IntPoint[] points) {
        FloatPoint[] result;
        // Null input gives null and an empty array gives a new empty array; otherwise each element
        // is converted in order into a new array of the same length.
        if (points == null) {
            return null;
        }
        if (points.length == 0) {
            return new FloatPoint[0];
        }
        FloatPoint[] result2 = new FloatPoint[points.length];
        int i = 0;
        while (true) {
            result = result2;
            if (i >= points.length) {
                break;
            }
            result[i] = fromIntPoint(points[i]);
            i++;
        }
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
