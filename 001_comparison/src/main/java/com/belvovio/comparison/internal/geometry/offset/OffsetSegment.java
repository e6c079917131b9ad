/*
 * Offset variant that draws one straight line centred on the curve start, rotated toward the
 * offset point; the body start is not moved.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.geometry.bezier.PointMath;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

public class OffsetSegment extends OffsetCurve
{
    @Override
    protected double getOffsetDistance()
    {
        return length / 2;
    }

    @Override
    protected double[] getSegmentOffsets()
    {
        return new double[0];
    }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        // Opposite corners of a width-by-length box centred on the origin; only the diagonal
        // between them is drawn.
        Point3D left_bottom = new Point3D(-length / 2, -width / 2, 0);
        Point3D right_top = new Point3D(length / 2, width / 2, 0);
        double rotation = PointMath.angleBetween(offsetedSurfaceExtremityPoints[0], offsetedSurfaceExtremityPoints[1]);

        // With rotation 0, start (0,0), width 2 and length 4, the line runs from (-2,-1) to (2,1).
        Point3D[] corners = {left_bottom, right_top};
        for (int i = 0; i < corners.length; i++)
        {
            corners[i] = PointMath.addPoints(
                    PointMath.rotateAboutZ(corners[i], rotation),
                    offsetedSurfaceExtremityPoints[0]);
        }

        Polyline drawable = new Polyline(drawableProperties, corners);
        return new IIgesDrawable[]{drawable};
    }
}
