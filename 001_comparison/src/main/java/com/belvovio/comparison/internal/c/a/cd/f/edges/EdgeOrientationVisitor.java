/*
 * Normalises each edge's point order against a flag read from the processor's signature. When
 * readFlag succeeds, the points are swapped as needed so that a true flag leaves the first point
 * at least as far from the pivot as the second, and a false flag leaves it nearer unless both
 * distances are equal. This is the same relation EdgeBitWriter turns into its bit. When readFlag
 * fails the edge is left untouched.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class EdgeOrientationVisitor implements EdgeVisitor
{
    private final ComparisonProcessor processor;
    private final Vector3D pivot;

    public EdgeOrientationVisitor(ComparisonProcessor processor, Vector3D pivot)
    {
        this.processor = processor;
        this.pivot = pivot;
    }

    @Override
    public final void visit(Edge edge)
    {
        Vector3D a = (Vector3D) edge.points.getPoints().get_Item(0);
        Vector3D b = (Vector3D) edge.points.getPoints().get_Item(1);

        // Positive when a is farther from the pivot than b, zero when both are equidistant.
        double distDiff = MathUtils.sqrt(Vector3D.subtract(a, pivot).lengthSquared()) - MathUtils.sqrt(Vector3D.subtract(b, pivot ).lengthSquared());

        boolean[] reversedRef = {false};
        // The return value says whether a flag was available; the flag itself comes back in
        // reversedRef[0].
        boolean reversed = processor.getSignature().readFlag(reversedRef);
        if (reversed)
        {
            // swap the end points when their order relative to the pivot does not match the read flag
            if ((reversedRef[0] && distDiff < 0) || (!reversedRef[0] && distDiff >= 0))
            {
                // The swap copies coordinates component by component, so each Vector3D keeps its
                // list slot and only the values move.
                double t = ((Vector3D) edge.points.getPoints().get_Item(0)).getX();
                double u = ((Vector3D) edge.points.getPoints().get_Item(0)).getY();
                double v = ((Vector3D) edge.points.getPoints().get_Item(0)).getZ();
                ((Vector3D) edge.points.getPoints().get_Item(0)).setX(((Vector3D) edge.points.getPoints().get_Item(1)).getX());
                ((Vector3D) edge.points.getPoints().get_Item(0)).setY(((Vector3D) edge.points.getPoints().get_Item(1)).getY());
                ((Vector3D) edge.points.getPoints().get_Item(0)).setZ(((Vector3D) edge.points.getPoints().get_Item(1)).getZ());
                ((Vector3D) edge.points.getPoints().get_Item(1)).setX(t);
                ((Vector3D) edge.points.getPoints().get_Item(1)).setY(u);
                ((Vector3D) edge.points.getPoints().get_Item(1)).setZ(v);
            }

			// distances of the reordered points; the results are not used
			a = (Vector3D) edge.points.getPoints().get_Item(0);
			b = (Vector3D) edge.points.getPoints().get_Item(1);

            double ad = MathUtils.sqrt(Vector3D.subtract(a, pivot).lengthSquared());
            double bd = MathUtils.sqrt(Vector3D.subtract(b, pivot).lengthSquared());
            double len = MathUtils.sqrt(Vector3D.subtract(a, b).lengthSquared());
        }
        
    }
}
