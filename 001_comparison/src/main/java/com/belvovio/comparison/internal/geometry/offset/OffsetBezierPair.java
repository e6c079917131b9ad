/*
 * Offset variant that draws its extremity as Bézier curves. Through two segment offsets, it moves
 * the body's start point twice by half the length before the body is built.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public class OffsetBezierPair extends OffsetCurve
{
    @Override
    protected double getOffsetDistance() { return length / 2; }

    @Override
    protected double[] getSegmentOffsets() { return new double[] { length / 2, length / 2 }; }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        // The argument order differs from OffsetBezier: the offset point from createDrawables goes
        // first, and the start point fills both remaining slots.
        Point3D[][] bezierPoints = BezierConverter.arcToBeziers(offsetedSurfaceExtremityPoints[1], offsetedSurfaceExtremityPoints[0], offsetedSurfaceExtremityPoints[0]);
        IIgesDrawable[] drawables = new IIgesDrawable[bezierPoints.length];
        for (int i = 0; i < bezierPoints.length; i++)
        {
            BezierCurve curve = new BezierCurve(drawableProperties, bezierPoints[i]);
            drawables[i] = curve;
        }

        return drawables;
    }
}
