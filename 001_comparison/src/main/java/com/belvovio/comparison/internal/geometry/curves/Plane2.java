/*
 * Maps between (u, v) coordinates and points on a plane through origin with the given normal. An
 * orthonormal in-plane frame is fixed once in the constructor. Unlike the curved surfaces,
 * toParams here uses no angle unwrapping, so it keeps no state between calls.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class Plane2 extends Surface2
{
    private final Vector3D normal;
    private final Vector3D uAxis;
    private final Vector3D vAxis;

    public Plane2(Vector3D point, Vector3D direction)
    {
        super(point);
        normal = Vector3D.normalize(direction);
        // The helper vector for the cross product is swapped to the y axis when the normal is
        // close to the x axis. This keeps the cross product well away from zero length.
        uAxis = Vector3D.crossNormalized(normal, (MathUtils.abs(normal.getX()) > 0.9) ? new Vector3D(0.0, 1.0, 0.0) : new Vector3D(1.0, 0.0, 0.0));
        // Crossing the normal with uAxis gives a third direction perpendicular to both, completing
        // the frame.
        vAxis = Vector3D.crossNormalized(normal, uAxis);
    }

    @Override
    public Vector3D pointAt(double u, double v)
    {
        final Vector3D base = origin;
        return Vector3D.add(Vector3D.add(base, Vector3D.multiply(uAxis, u)), Vector3D.multiply(vAxis, v));
    }

    @Override
    public Vector3D toParams(double x, double y, double z)
    {
        final Vector3D offset = Vector3D.subtract(new Vector3D(x, y, z), origin);
        final double u = Vector3D.dot(offset, uAxis);
        final double v = Vector3D.dot(offset, vAxis);
        // Projecting onto the two in-plane axes inverts pointAt for points on the plane. Any
        // offset along the normal is dropped.
        return new Vector3D(u, v);
    }

    @Override
    public double distanceTo(Vector3D point)
    {
        // The result is unsigned distance, so points on either side of the plane give positive
        // values.
        return MathUtils.abs(Vector3D.dot(Vector3D.subtract(point, origin), normal));
    }
}
