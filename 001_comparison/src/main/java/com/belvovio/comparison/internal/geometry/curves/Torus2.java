package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Maps between (u, v) parameters and points on a torus around a normalized axis through origin. u
 * counts turns around the axis, and v is the tube angle in radians. Both pointAt and toParams
 * build the same frame from perpendicularTo(axis) and its cross product with the axis. toParams
 * first finds u, then measures v around the tube circle at that u. Only u goes through the
 * inherited, stateful unwrapAngle.
 */
public class Torus2 extends Surface2 {
    private final Vector3D axis;
    private final double majorRadius;
    private final double minorRadius;

    public Torus2(Vector3D origin, Vector3D axis, double majorRad, double minorRad) {
        super(origin);
        this.axis = Vector3D.normalize(axis);
        majorRadius = majorRad;
        minorRadius = minorRad;
    }

    @Override
    public Vector3D pointAt(double u, double v) {
        final Vector3D myAxis = Surface2.perpendicularTo(axis);
        final Vector3D right = Vector3D.crossNormalized(axis, myAxis);
        final double angleU = u * 2.0 * Math.PI;
        // Two steps place the centre of the tube circle, majorRadius from origin in the direction
        // set by u.
        final Vector3D partial = Vector3D.add(origin, Vector3D.multiply(Vector3D.multiply(myAxis, majorRadius), MathUtils.cos(angleU)));
        final Vector3D vU = Vector3D.add(partial, Vector3D.multiply(Vector3D.multiply(right, majorRadius), MathUtils.sin(angleU)));
        // The tube offset points outward along the same radial direction scaled by cos v, then
        // climbs along the axis by sin v. So v = 0 is the outer equator and v = π/2 the top.
        final Vector3D vV = Vector3D.add(Vector3D.multiply(Vector3D.multiply(Vector3D.multiply(myAxis, minorRadius), MathUtils.cos(v)), MathUtils.cos(angleU)), Vector3D.multiply(Vector3D.multiply(Vector3D.multiply(right, minorRadius), MathUtils.cos(v)), MathUtils.sin(angleU)));
        final Vector3D vW = Vector3D.add(vV, Vector3D.multiply(Vector3D.multiply(axis, minorRadius), MathUtils.sin(v)));
        return Vector3D.add(vU, vW);
    }

    @Override
    public Vector3D toParams(double x, double y, double z) {
        final Vector3D myAxis = Surface2.perpendicularTo(axis);
        final Vector3D right = Vector3D.crossNormalized(axis, myAxis);
        final Vector3D point = new Vector3D(x, y, z);
        final Vector3D offset = Vector3D.subtract(point, origin);
        final double along = Vector3D.dot(offset, axis);
        final Vector3D center = Vector3D.subtract(offset, Vector3D.multiply(axis, along));
        // Here u is kept in radians because the steps below need it for cos and sin. unwrapAngle
        // converts it to turns only at return.
        double u = MathUtils.atan2(Vector3D.dot(center, right), Vector3D.dot(center, myAxis));
        if (u < 0.0) {
            u += Math.PI * 2.0;
        }
        final Vector3D partial = Vector3D.add(origin, Vector3D.multiply(Vector3D.multiply(myAxis, majorRadius), MathUtils.cos(u)));
        final Vector3D vV = Vector3D.add(partial, Vector3D.multiply(Vector3D.multiply(right, majorRadius), MathUtils.sin(u)));
        // w is the offset from the nearest tube centre, computed with origin included so that it
        // is relative to the actual point.
        final Vector3D w = Vector3D.subtract(point, vV);
        final double cosPart = Vector3D.dot(w, myAxis) * MathUtils.cos(u);
        final double sinPart = Vector3D.dot(w, right) * MathUtils.sin(u);
        // The two parts form w's component along the outward radial direction, and the axial
        // component gives the height. atan2 of the two gives the tube angle.
        double v = MathUtils.atan2(Vector3D.dot(w, axis), cosPart + sinPart);
        if (v < 0.0) {
            v += Math.PI * 2.0;
        }
        return new Vector3D(unwrapAngle(u), v);
    }

    @Override
    public double distanceTo(Vector3D point) {
        final Vector3D offset = Vector3D.subtract(point, origin);
        final double length = Vector3D.dot(offset, axis);
        final Vector3D u = Vector3D.subtract(offset, Vector3D.multiply(axis, length));
        final double v = MathUtils.sqrt(u.lengthSquared());
        // The distance to the tube's centre circle, minus the minor radius, made unsigned. With
        // majorRadius 3 and minorRadius 1, a point in the equatorial plane 5 from the axis gives
        // √4 − 1 = 1.
        return MathUtils.abs(MathUtils.sqrt((v - majorRadius) * (v - majorRadius) + length * length) - minorRadius);
    }
}
