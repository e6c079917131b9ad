/*
 * Provides static helpers for 3D points. One returns an independent copy. The other applies a 4x4
 * transform in place, using homogeneous coordinates with w set to 1, and returns the same mutated
 * instance.
 */
package com.belvovio.comparison.internal.u3d.transform;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;

public final class Point3Transforms {
    public static Vector3D copyPoint(Vector3D vector) {
        return new Vector3D(vector.getX(), vector.getY(), vector.getZ());
    }

    public static Vector3D transformPoint(Vector3D point, Transform2 matrix) {
        double[] trans = matrix.transform(new double[]{point.getX(), point.getY(), point.getZ(), 1.0d});
        point.setX(trans[0]);
        point.setY(trans[1]);
        point.setZ(trans[2]);
        return point;
    }
}
