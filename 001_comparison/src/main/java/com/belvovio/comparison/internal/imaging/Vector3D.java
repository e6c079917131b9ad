/*
 * Mutable three-component double vector with static arithmetic helpers and conversions to and from
 * two-dimensional float points; z is dropped on the way out and set to 0 on the way in. The
 * helpers return new instances and leave their arguments unchanged, while the setters and copyTo
 * modify in place. equals compares components with a relative tolerance rather than exactly.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.imaging.system.runtime.TypeUtils;

@CadSerializable
public class Vector3D {
    // instance fields
    private double x;
    private double y;
    private double z;

    /**
     * Returns a new instance on every call, so callers may modify it without affecting other zero
     * vectors.
     */
    public static final Vector3D zero() {
        return new Vector3D();
    }

    public final double getX() {
        return this.x;
    }

    public final void setX(double value) {
        this.x = value;
    }

    public final double getY() {
        return this.y;
    }

    public final void setY(double value) {
        this.y = value;
    }

    public final double getZ() {
        return this.z;
    }

    public final void setZ(double value) {
        this.z = value;
    }

    public Vector3D() {
        // The constructors chain to the three-argument form, so the no-argument constructor gives
        // (0, 0, 0) and the two-argument constructor sets z to 0.
        this(0.0, 0.0);
    }

    public Vector3D(double x, double y) {
        this(x, y, 0.0);
    }

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3D(Vector3D source) {
        this.x = source.x;
        this.y = source.y;
        this.z = source.z;
    }

    public final boolean isZero() {
        // Exact comparison: -0.0 counts as zero, but a tiny nonzero component does not.
        if (this.x == 0.0 && this.y == 0.0) {
            return this.z == 0.0;
        }

        return false;
    }

    public static Vector2[] toVector2FArray(Vector3D[] values) {
        // Each component is narrowed from double to float and z is discarded.
        Vector2[] points = (Vector2[]) ArrayUtils.unbox(ArrayUtils.createInstance(TypeUtils.typeOf(Vector2.class),
                values.length));

        for (int i = 0; i < values.length; i++) {
            points[i] = new Vector2((float) values[i].getX(),
                    (float) values[i].getY());
        }

        return points;
    }

    public static Vector3D[] fromVector2FArray(Vector2[] values) {
        Vector3D[] result = new Vector3D[values.length];

        for (int i = 0; i < values.length; i++) {
            result[i] = new Vector3D(values[i].getX(), values[i].getY());
        }

        return result;
    }

    public final PointF toPointF() {
        return new PointF((float) this.x, (float) this.y);
    }

    public final Vector2 toVector2F() {
        return new Vector2((float) this.x, (float) this.y);
    }

    public static Vector3D fromVector2F(Vector2 p) {
        return new Vector3D(p.getX(), p.getY());
    }

    public static Vector3D fromPointF(PointF p) {
        return new Vector3D(p.getX(), p.getY());
    }

    @Override
    public boolean equals(Object o) {
        Vector3D v3 = TypeUtils.as(o, Vector3D.class);
        if (v3 == null) {
            return false;
        }

        return isNearlyEqual(this.getX(), v3.getX(), 0.000001) &&
                isNearlyEqual(this.getY(), v3.getY(), 0.000001) &&
                isNearlyEqual(this.getZ(), v3.getZ(), 0.000001);
    }

    /**
     * Example: 1.0 and 1.0000015 differ by 1.5e-6; divided by their magnitude sum of about 2.0
     * this gives 7.5e-7, below 0.000001, so they match, while 1.0 and 1.000003 give about 1.5e-6
     * and do not. NaN components never match, even against the same vector.
     */
    private static boolean isNearlyEqual(double val1, double val2, double deltaPercentage) {
        double lhs = MathUtils.abs(val1);
        double rhs = MathUtils.abs(val2);
        double delta = MathUtils.abs(val1 - val2);
        // Same value as Double.MIN_NORMAL, the smallest positive normal double.
        double min = 2.2250738585072014E-308;

        // When either value is zero, the allowed difference is 0.000001 times MIN_NORMAL, so 0 and
        // 1e-10 are unequal. Otherwise the sum of magnitudes is capped at Double.MAX_VALUE, which
        // keeps an overflowing sum from becoming an infinite divisor.
        if (val1 == val2)
            return true;
        else if (val1 == 0 || val2 == 0 || lhs + rhs < min)
            return delta < deltaPercentage * min;
        else
            return (delta / MathUtils.min(lhs + rhs, Double.MAX_VALUE)) < deltaPercentage;
    }

    public void copyTo(Vector3D other) {
        other.x = this.x;
        other.y = this.y;
        other.z = this.z;
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 211 combine the exact component hashes.
        int hash = 17;
        hash = hash * 211 + NumberUtils.getHashCode(this.getX());
        hash = hash * 211 + NumberUtils.getHashCode(this.getY());
        hash = hash * 211 + NumberUtils.getHashCode(this.getZ());
        return hash;
    }

    public static Vector3D subtract(Vector3D left, Vector3D right) {
        return new Vector3D(left.getX() - right.getX(),
                left.getY() - right.getY(),
                left.getZ() - right.getZ());
    }

    public static Vector3D divide(Vector3D value, double divisor) {
        return new Vector3D(value.getX() / divisor,
                value.getY() / divisor,
                value.getZ() / divisor);
    }

    public static Vector3D multiply(Vector3D value, double multiplier) {
        return new Vector3D(value.getX() * multiplier,
                value.getY() * multiplier,
                value.getZ() * multiplier);
    }

    public static Vector3D add(Vector3D left, Vector3D right) {
        return new Vector3D(left.getX() + right.getX(),
                left.getY() + right.getY(),
                left.getZ() + right.getZ());
    }

    /**
     * Example: (1,0,0) and (0,1,0) give (0,0,1), whose length is 1. When the cross product is
     * exactly zero, for instance with a zero input, len is 0 and every component becomes NaN from
     * 0/0.
     */
    public static Vector3D crossNormalized(Vector3D left, Vector3D right) {
        Vector3D cross = new Vector3D(
                left.getY() * right.getZ() - right.getY() * left.getZ(),
                left.getZ() * right.getX() - right.getZ() * left.getX(),
                left.getX() * right.getY() - right.getX() * left.getY());

        double len = MathUtils.sqrt(
                cross.getX() * cross.getX() +
                        cross.getY() * cross.getY() +
                        cross.getZ() * cross.getZ());

        cross.setX(cross.getX() / len);
        cross.setY(cross.getY() / len);
        cross.setZ(cross.getZ() / len);

        return cross;
    }

    public static Vector3D cross(Vector3D left, Vector3D right) {
        return new Vector3D(
                left.getY() * right.getZ() - right.getY() * left.getZ(),
                left.getZ() * right.getX() - right.getZ() * left.getX(),
                left.getX() * right.getY() - right.getX() * left.getY());
    }

    public static double dot(Vector3D left, Vector3D right) {
        return left.getX() * right.getX() +
                left.getY() * right.getY() +
                left.getZ() * right.getZ();
    }

    public static double length(Vector3D value) {
        return MathUtils.sqrt(value.getX() * value.getX() + value.getY() * value.getY() + value.getZ() * value.getZ());
    }

    public final double lengthSquared() {
        return (this.getX() * this.getX() + this.getY() * this.getY() + this.getZ() * this.getZ());
    }

    /**
     * A zero vector yields NaN components, because each 0 is divided by a length of 0.
     */
    public static Vector3D normalize(Vector3D value) {
        double len = length(value);
        return new Vector3D(value.getX() / len,
                value.getY() / len,
                value.getZ() / len);
    }

    public final double angleTo(Vector3D v) {
        double dotProduct = Vector3D.dot(this, v);
        double len = Vector3D.length(this) * Vector3D.length(v);
        // A product of lengths below 0.00001 returns 0, so a zero or nearly zero vector reports no
        // angle instead of dividing by zero.
        if (MathUtils.abs(len) < 0.00001) {
            return 0.0f;
        }

        return MathUtils.acos(dotProduct / len);
    }

    /**
     * Projects p onto the line through this vector with direction p0: k is p0·(p − this) over
     * |p0|², and the result is this + k·p0. Example: this (0,0,0), p0 (1,0,0) and p (3,4,0) give k
     * 3 and (3,0,0). A zero p0 makes dv 0, so k is not finite.
     */
    public final Vector3D projectPoint(Vector3D p0, Vector3D p) {
        double x1 = p0.getX();
        double y1 = p0.getY();
        double z1 = p0.getZ();
        // Get Point to project
        double xp = p.getX();
        double yp = p.getY();
        double zp = p.getZ();

        double dp = x1 * xp - x1 * getX() + y1 * yp - y1 * getY() + z1 * zp - z1 * getZ();

        double dv = x1 * x1 + y1 * y1 + z1 * z1;
        double k = dp / dv;
        return new Vector3D(getX() + k * x1, getY() + k * y1, getZ() + k * z1);
    }

}
