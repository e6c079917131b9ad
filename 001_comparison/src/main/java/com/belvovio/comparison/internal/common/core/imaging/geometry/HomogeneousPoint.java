/*
 * Represents a point or vector in homogeneous coordinates: x and y come from the Point2D2 base,
 * plus z and a weight w. Provides vector arithmetic, spherical construction and in-place matrix
 * transforms. The static helpers read only x, y and z. Those that build points (add, subtract,
 * cross, normalize) set w to 1, while multiply keeps the input's w. Equality compares all four
 * components within a tolerance, but hashCode mixes only x, y and z.
 */
package com.belvovio.comparison.internal.common.core.imaging.geometry;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.framework.matrices.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.common.core.imaging.framework.typing.TypeUtils;

public class HomogeneousPoint extends Point2D2 {
    private double z;
    /**
     * Every constructor except the four-argument one sets w to 1. transformHomogeneous divides x,
     * y and z by it.
     */
    private double w;

    public final static HomogeneousPoint origin() {
        return new HomogeneousPoint();
    }

    public HomogeneousPoint() {
        this(0, 0, 0, 1);
    }

    public HomogeneousPoint(double x, double y, double z, double w) {
        super(x, y);
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public HomogeneousPoint(double x, double y) {
        this(x, y, 0, 1);
    }

    public HomogeneousPoint(double x, double y, double z) {
        this(x, y, z, 1);
    }

    public HomogeneousPoint(Vector3D v) {
        this(v.getX(), v.getY(), v.getZ(), 1);
    }

    public final double getZ() {
        return z;
    }

    public final void setZ(double z) {
        this.z = z;
    }

    public final double getW() {
        return w;
    }

    public final void setW(double w) {
        this.w = w;
    }

    public final double[] toArray() {
        return new double[]{getX(), getY(), getZ(), getW()};
    }

    public static double distance(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        // Uses x, y and z only, so (0,0,0,1) and (0,0,0,5) are at distance 0.
        return MathUtils.sqrt((lhs.getX() - rhs.getX()) * (lhs.getX() - rhs.getX()) + (lhs.getY() - rhs.getY()) * (lhs.getY() - rhs.getY()) + (lhs.getZ() - rhs.getZ()) * (lhs.getZ() - rhs.getZ()));
    }

    public final double distanceTo(HomogeneousPoint rhs) {
        return distance(this, rhs);
    }

    // Angles are given in degrees.
    public static HomogeneousPoint fromSpherical(double radius, double theta, double phi) {
        HomogeneousPoint ans = new HomogeneousPoint();
        double costh = MathUtils.cos(theta * Math.PI / 180);
        double sinth = MathUtils.sin(theta * Math.PI / 180);
        double cosph = MathUtils.cos(phi * Math.PI / 180);
        double sinph = MathUtils.sin(phi * Math.PI / 180);
        // Worked values: theta 0 and phi 0 give (0, 0, -radius). Theta 90 puts the whole radius on
        // y. Theta 0 and phi 90 give (radius, 0, about 0).
        ans.setX(radius * costh * sinph);
        ans.setY(radius * sinth);
        ans.setZ(-radius * costh * cosph);
        ans.setW(1);
        return ans;
    }

    public static HomogeneousPoint cross(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        // 3D cross product of the x, y, z parts: (1,0,0) with (0,1,0) gives (0,0,1), and swapping
        // the arguments flips the sign.
        return new HomogeneousPoint(
                lhs.getY() * rhs.getZ() - rhs.getY() * lhs.getZ(),
                lhs.getZ() * rhs.getX() - rhs.getZ() * lhs.getX(),
                lhs.getX() * rhs.getY() - rhs.getX() * lhs.getY(),
                1);
    }

    public static double dot(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        return lhs.getX() * rhs.getX() + lhs.getY() * rhs.getY() + lhs.getZ() * rhs.getZ();
    }

    public static HomogeneousPoint normal(HomogeneousPoint v1, HomogeneousPoint v2, HomogeneousPoint v3) {
        // Edges run from v1 to v2 and from v1 to v3, so reversing the corner order flips the
        // normal. For example, (0,0,0), (1,0,0), (0,1,0) give (0,0,1). Collinear corners give a
        // zero cross product, and normalize then yields NaN components.
        return cross(subtract(v2, v1), subtract(v3, v1)).normalize();
    }

    public final void transform(Transform2 transform) {
        // Writes back the first four entries of the array that Transform2 returns, so that array
        // needs at least four entries. w is kept as computed.
        double[] data = new double[]{x, y, z, w};

        data = transform.transform(data);

        x = data[0];
        y = data[1];
        z = data[2];
        w = data[3];
    }

    public final void transformHomogeneous(Transform2 transform) {
        transform(transform);
        // The divisions must happen before w is reset, since each one uses the transformed w. For
        // example, (2, 4, 6, 2) ends as (1, 2, 3, 1).
        x /= w;
        y /= w;
        z /= w;
        w = 1;
    }

    public static boolean areEqual(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        if (ObjectUtils.referenceEquals(lhs, null)) {
            return ObjectUtils.referenceEquals(rhs, null);
        }
        return lhs.approxEquals(rhs);
    }

    public static boolean areNotEqual(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        return !areEqual(lhs, rhs);
    }

    public static HomogeneousPoint subtract(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        return new HomogeneousPoint(lhs.getX() - rhs.getX(), lhs.getY() - rhs.getY(), lhs.getZ() - rhs.getZ(), 1);
    }

    public static HomogeneousPoint add(HomogeneousPoint lhs, HomogeneousPoint rhs) {
        return new HomogeneousPoint(lhs.getX() + rhs.getX(), lhs.getY() + rhs.getY(), lhs.getZ() + rhs.getZ(), 1);
    }

    public static HomogeneousPoint multiply(HomogeneousPoint point, double multiplier) {
        // Scales x, y and z but carries w through unchanged, unlike add and subtract.
        return new HomogeneousPoint(point.getX() * multiplier, point.getY() * multiplier, point.getZ() * multiplier, point.getW());
    }

    @Override
    public boolean approxEquals(Point2D2 point2D) {
        return this.equalsPoint(point2D);
    }

    @Override
    public boolean equals(Object value) {
        return this.equalsPoint(value);
    }

    public final boolean equalsPoint(Object obj) {
        // When safeCast yields null this returns false. Otherwise every component must differ by
        // strictly less than 1e-7.
        HomogeneousPoint other = TypeUtils.safeCast(obj, HomogeneousPoint.class);
        if (other == null) {
            return false;
        }
        return this.equalsWithTolerance(obj, 0.0000001);
    }

    public final boolean nearlyEquals(Object obj) {
        // Uses the looser tolerance 1e-4, so (1, 0, 0, 1) and (1.00005, 0, 0, 1) are nearly equal
        // but not equal.
        return this.equalsWithTolerance(obj, 0.0001);
    }

    public final boolean equalsWithTolerance(Object obj, double tolerance) {
        HomogeneousPoint other = (HomogeneousPoint) TypeUtils.safeCast(obj, HomogeneousPoint.class);

        return (MathUtils.abs(x - other.x) < tolerance) && (MathUtils.abs(y - other.y) < tolerance) && (MathUtils.abs(z - other.z) < tolerance) && (MathUtils.abs(w - other.w) < tolerance);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of x, y and z with multiplier 10 in a long, then XORs its low and
        // high 32 bits. Points differing only in w hash alike.
        final long shift = 10;
        long result = NumberUtils.getHashCode(getX());
        result = result * shift + NumberUtils.getHashCode(getY());
        result = result * shift + NumberUtils.getHashCode(getZ());
        return (int) result ^ (int) (result >> 32);
    }

    public final HomogeneousPoint toAffine() {
        return new HomogeneousPoint(getX(), getY(), getZ(), 1);
    }

    public final HomogeneousPoint normalize() {
        // The norm is the distance to the origin over x, y, z. For example, (3, 0, 4) has norm 5
        // and becomes (0.6, 0, 0.8) with w 1.
        double norm = distance(this, new HomogeneousPoint(0, 0, 0, 1));
        return new HomogeneousPoint(getX() / norm, getY() / norm, getZ() / norm, 1);
    }
}
