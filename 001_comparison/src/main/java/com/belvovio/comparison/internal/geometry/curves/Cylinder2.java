/*
 * Maps between (u, height) parameters and points on a circular cylinder of fixed radius around a
 * normalized axis through origin. u counts turns around the axis, and height is the signed
 * distance along it. pointAt and toParams both build the frame from perpendicularTo(axis) and its
 * cross product with the axis, so an angle written by one reads back the same through the other.
 * toParams passes its angle through the inherited unwrapAngle, which keeps state between calls.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class Cylinder2 extends Surface2
{
    private final Vector3D axis;

    private final double radius;

    public Cylinder2(Vector3D point, Vector3D direction, double radiusToAxis)
    {
        super(point);
        axis = Vector3D.normalize(direction);
        radius = radiusToAxis;
    }

    @Override
    public Vector3D pointAt(double u, double height)
    {
        Vector3D perpendicular = perpendicularTo(axis);
        Vector3D binormal = Vector3D.crossNormalized(axis, perpendicular);
        double angle = u * 2.0 * Math.PI;
        // Because the axis is normalized, height is a true length along it, not a fraction.
        Vector3D axial = Vector3D.add(origin, Vector3D.multiply(axis, height));
        Vector3D withCos = Vector3D.add(axial, Vector3D.multiply(Vector3D.multiply(perpendicular, radius), MathUtils.cos(angle)));
        return Vector3D.add(withCos, Vector3D.multiply(Vector3D.multiply(binormal, radius), MathUtils.sin(angle)));
    }

    @Override
    public Vector3D toParams(double x, double y, double z)
    {
        Vector3D point = new Vector3D(x, y, z);
        Vector3D perpendicular = perpendicularTo(axis);
        Vector3D binormal = Vector3D.crossNormalized(axis, perpendicular);
        Vector3D offset = Vector3D.subtract(point, origin);
        double along = Vector3D.dot(offset, axis);
        Vector3D radial = Vector3D.subtract(offset, Vector3D.multiply(axis, along));
        double onPerpendicular = Vector3D.dot(radial, perpendicular);
        double onBinormal = Vector3D.dot(radial, binormal);
        // atan2 yields (-π, π]. The shift below moves it into [0, 2π) before unwrapAngle converts
        // it to turns.
        double angle = MathUtils.atan2(onBinormal, onPerpendicular);
        if (angle < 0.0)
        {
            angle += Math.PI * 2.0;
        }
        // along is returned unscaled, matching the height that pointAt expects.
        return new Vector3D(unwrapAngle(angle), along);
    }

    @Override
    public double distanceTo(Vector3D point)
    {
        Vector3D offset = Vector3D.subtract(point, this.origin);
        double axisLengthSquared = Vector3D.dot(axis, axis);
        double along = Vector3D.dot(offset, axis);
        // The axis is normalized, so axisLengthSquared is 1 and this removes the axial part of the
        // offset.
        Vector3D radial = Vector3D.subtract(offset, Vector3D.multiply(axis, along / axisLengthSquared));
        double distance = MathUtils.sqrt(radial.lengthSquared());
        // The result is unsigned distance from the surface. With radius 1, a point 3 from the axis
        // gives 2, and one 0.25 from it gives 0.75.
        return MathUtils.abs(distance - radius);
    }
}
