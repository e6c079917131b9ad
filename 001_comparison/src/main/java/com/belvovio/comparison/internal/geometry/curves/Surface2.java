/*
 * Base for the parametric surfaces. It holds the origin point and the per-instance state used to
 * unwrap angles returned by toParams. Subclasses implement pointAt and toParams as a forward and
 * inverse mapping between a point and a two-component (u, v) vector, and distanceTo as an unsigned
 * distance to the surface.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public abstract class Surface2
{
    /**
     * The unwrap state belongs to each instance and is shared by all toParams calls on it, so
     * results depend on call order.
     */
    private double wrapCount = 0.0;
    private double lastAngle = 0.0;
    private boolean first = true;
    protected final Vector3D origin;

    protected Surface2(Vector3D origin)
    {
        this.origin = origin;
    }

    // Converts radians to turns and keeps successive results continuous across the 0/2π seam
    protected final double unwrapAngle(double angle)
    {
        angle = angle / (2 * Math.PI);
        if (first)
        {
            lastAngle = angle;
            first = false;
        }
        else
        {
            final double delta = angle - lastAngle;
            // A jump of more than half a turn is taken as crossing the seam. If the last value was
            // 0.95 and the new one is 0.02, delta is -0.93, so wrapCount becomes 1 and 1.02 is
            // returned.
            if (delta < -0.5)
            {
                wrapCount += 1.0;
            }
            else if (delta > 0.5)
            {
                wrapCount -= 1.0;
            }
            lastAngle = angle;
        }
        return angle + wrapCount;
    }

    // Returns a unit vector perpendicular to the given one
    protected static Vector3D perpendicularTo(Vector3D point)
    {
        // When the vector lies close to the z axis, crossing with z would give a near-zero result,
        // so the y axis is used instead.
        if (MathUtils.abs(point.getX()) < 0.1 && MathUtils.abs(point.getY()) < 0.1)
        {
            return Vector3D.normalize(Vector3D.crossNormalized(point, new Vector3D(0.0, 1.0, 0.0)));
        }
        return Vector3D.normalize(Vector3D.crossNormalized(point, new Vector3D(0.0, 0.0, 1.0)));
    }

    public abstract double distanceTo(Vector3D point);

    public abstract Vector3D toParams(double x, double y, double z);

    public abstract Vector3D pointAt(double u, double v);
}
