/*
 * Sets each edge's weight from its farther endpoint's distance to the pivot, scaled by 1000 and
 * truncated to long, giving EdgeComparator an integer key.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class EdgeLengthCalculator implements EdgeVisitor
{
    private final Vector3D pivot;

    public EdgeLengthCalculator(Vector3D pivot)
    {
        this.pivot = pivot;
    }

    @Override
    public void visit(Edge edge)
    {
        Vector3D a = (Vector3D) edge.points.getPoints().get_Item(0);
        Vector3D b = (Vector3D) edge.points.getPoints().get_Item(1);
        // Example: distances 2.5 and 1.2345 take the max 2.5, giving weight 2500; a max of 1.2345
        // would give 1234, dropping the fraction.
        edge.weight = (long)(MathUtils.max(MathUtils.sqrt(Vector3D.subtract(a, pivot).lengthSquared()), MathUtils.sqrt(Vector3D.subtract(b, pivot).lengthSquared())) * 1000);
    }
}
