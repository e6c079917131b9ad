/*
 * Offset variant that outlines a closed rectangle at the start of the curve and moves the body's
 * start point once by length.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.geometry.bezier.PointMath;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

public class OffsetRectangle extends OffsetCurve
{
    @Override
    protected double getOffsetDistance()
    {
        return length;
    }

    @Override
    protected double[] getSegmentOffsets()
    {
        return new double[]{length};
    }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        // In the local frame, the rectangle spans 0 to length along x and ±width/2 across it,
        // before rotation and translation to the start point.
        Point3D top_left = new Point3D(0, -width / 2, 0);
        Point3D top_right = new Point3D(0, width / 2, 0);
        Point3D bottom_right = new Point3D(length, width / 2, 0);
        Point3D bottom_left = new Point3D(length, -width / 2, 0);

        double rotation = PointMath.angleBetween(offsetedSurfaceExtremityPoints[0], offsetedSurfaceExtremityPoints[1]);

        // top_left repeats to close the outline. With rotation 0, start (1,1), width 2 and length
        // 4, the corners become (1,0), (1,2), (5,2), (5,0), (1,0).
        Point3D[] corners = {top_left, top_right, bottom_right, bottom_left, top_left};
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
