/*
 * Maps between (u, v) parameters and points on a sphere of fixed radius around origin. u counts
 * turns of azimuth around the world z axis, and v is the polar angle from +z in radians. toParams
 * passes the azimuth through the inherited unwrapAngle, so a run of calls stays continuous across
 * the seam.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class Sphere2 extends Surface2
{
    private final double radius;

    public Sphere2(Vector3D point, double radiusToCenter)
    {
        super(point);
        radius = radiusToCenter;
    }

    @Override
    public Vector3D pointAt(double u, double v)
    {
        final double angle = u * 2.0 * Math.PI;
        // v is in radians while u is in turns. So v = 0 is the +z pole and v = π/2 lies on the
        // equator.
        final double x = radius * MathUtils.sin(v) * MathUtils.cos(angle);
        final double y = radius * MathUtils.sin(v) * MathUtils.sin(angle);
        final double z = radius * MathUtils.cos(v);
        return Vector3D.add(origin, new Vector3D(x, y, z));
    }

    @Override
    public Vector3D toParams(double x, double y, double z)
    {
        final Vector3D point = new Vector3D(x, y, z);
        final Vector3D offset = Vector3D.subtract(point, origin);
        final Vector3D normalized = Vector3D.normalize(offset);
        // acos of the unit z component yields the polar angle in [0, π], matching the v used by
        // pointAt.
        final double polar = MathUtils.acos(normalized.getZ());
        double angle = MathUtils.atan2(normalized.getY(), normalized.getX());
        if (angle < 0.0)
        {
            angle += Math.PI * 2.0;
        }
        return new Vector3D(unwrapAngle(angle), polar);
    }

    @Override
    public double distanceTo(Vector3D point)
    {
        final Vector3D offset = Vector3D.subtract(point, origin);
        final double distance = MathUtils.sqrt(offset.lengthSquared());
        // Distance from origin minus radius, made unsigned. With radius 2, points at distance 1
        // and 3 both give 1.
        return MathUtils.abs(distance - radius);
    }
}
