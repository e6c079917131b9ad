/*
 * Builds a cross-like outline from the width and height read by ShapeBase: two straight horizontal
 * edges at plus and minus half the height, with an arc on each side converted to Bezier curves.
 * The arcs come from BezierConverter.arcToBeziers, and all pieces go into one array of drawables.
 * No offset or rotation is applied in this method, so the points stay around (0,0) with Z 0.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;

public class CrossShape extends ShapeBase {
    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        // The straight edges are width minus height long. With width 10 and height 4 they run from
        // x=-3 to x=3 at y=2 and y=-2, and each arc gets the mid point of its side, (±3, 0), plus
        // the two edge ends on that side.
        final double arcWidth = (width - height);
        final double halfHeight = (height / 2.0);
        final HomogeneousPoint outerPoint1 = new HomogeneousPoint(-arcWidth / 2.0, halfHeight, 0.0);
        final HomogeneousPoint outerPoint2 = new HomogeneousPoint(arcWidth / 2.0, halfHeight, 0.0);
        final HomogeneousPoint outerPoint3 = new HomogeneousPoint(-arcWidth / 2.0, -halfHeight, 0.0);
        final HomogeneousPoint outerPoint4 = new HomogeneousPoint(arcWidth / 2.0, -halfHeight, 0.0);
        final HomogeneousPoint midLeftPoint = new HomogeneousPoint(-arcWidth / 2.0, 0.0, 0.0);
        final HomogeneousPoint midRightPoint = new HomogeneousPoint(arcWidth / 2.0, 0.0, 0.0);
        final HomogeneousPoint[][] leftPoints = BezierConverter.arcToBeziers(midLeftPoint, outerPoint1, outerPoint3);
        final HomogeneousPoint[][] rightPoints = BezierConverter.arcToBeziers(midRightPoint, outerPoint4, outerPoint2);
        // Slots 0 and 1 hold the top and bottom edges, then the left Bezier pieces, then the right
        // ones. The number of pieces comes from arcToBeziers, so the array can only be sized after
        // both calls.
        final IIgesDrawable[] drawables = new IIgesDrawable[2 + leftPoints.length + rightPoints.length];
        drawables[0] = new Polyline(properties, new HomogeneousPoint[]{outerPoint1, outerPoint2});
        drawables[1] = new Polyline(properties, new HomogeneousPoint[]{outerPoint3, outerPoint4});
        for (int index = 0; index < leftPoints.length; index++) {
            drawables[2 + index] = new BezierCurve(properties, leftPoints[index]);
        }
        for (int index = 0; index < rightPoints.length; index++) {
            // Right pieces start after all left pieces, at 2 + leftPoints.length.
            drawables[2 + leftPoints.length + index] = new BezierCurve(properties, rightPoints[index]);
        }
        return drawables;
    }
}
