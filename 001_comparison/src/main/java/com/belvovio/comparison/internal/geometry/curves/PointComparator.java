/*
 * Orders 3D float points lexicographically by x, then y, then z, treating any axis difference
 * within the tolerance as equal. It can serve as a general comparator through compare.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class PointComparator extends ToleranceComparer
{
    public PointComparator()
    {
        // The default tolerance is 0.001.
        this(0.001);
    }

    public PointComparator(double tolerance)
    {
        super();
        this.tolerance = tolerance;
    }

    public int comparePoints(Vector3F left, Vector3F right)
    {
        final double dx = left.coordX - right.coordX;
        // A difference of 0.0005 with the default tolerance does not decide the order and falls
        // through to y. A difference of 0.002 returns its sign.
        if (MathUtils.abs(dx) > tolerance)
        {
            return MathUtils.sign(dx);
        }
        final double dy = left.coordY - right.coordY;
        if (MathUtils.abs(dy) > tolerance)
        {
            return MathUtils.sign(dy);
        }
        final double dz = left.coordZ - right.coordZ;
        if (MathUtils.abs(dz) > tolerance)
        {
            return MathUtils.sign(dz);
        }
        return 0;
    }

    @Override
    public int compare(Object o, Object o1) {
        // Arguments are cast to Vector3F, so anything else causes a ClassCastException.
        return comparePoints((Vector3F)o, (Vector3F)o1);
    }
}
