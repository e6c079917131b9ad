/*
 * Orders two-point segments by length, the distance between point 0 and point 1, shorter first,
 * treating lengths closer than 0.001 as equal.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

import java.util.Comparator;

public class PointPairComparator implements Comparator
{
    public final int comparePoints(PolyLineSegment2 p1, PolyLineSegment2 p2)
    {
        Vector3D a = (Vector3D) p1.getPoints().get_Item(0);
        Vector3D b = (Vector3D) p1.getPoints().get_Item(1);
        Vector3D c = (Vector3D) p2.getPoints().get_Item(0);
        Vector3D d = (Vector3D) p2.getPoints().get_Item(1);

        double d1 = MathUtils.sqrt(Vector3D.subtract(a, b).lengthSquared());
        double d2 = MathUtils.sqrt(Vector3D.subtract(c, d).lengthSquared());

        double d0 = d1 - d2;

        // Example: lengths 1.0004 and 1.0 differ by 0.0004 and compare equal; lengths 1.002 and
        // 1.0 differ by 0.002 and return the sign of the difference.
        if (MathUtils.abs(d0) > 0.001)
        {
            // d0 is negative when p1 is the shorter segment, which sorts p1 first.
            return MathUtils.sign(d0);
        }

        return 0;
    }

    @Override
    public int compare(Object x, Object y)
    {
        return comparePoints((PolyLineSegment2) x, (PolyLineSegment2) y);
    }
}
