/*
 * Offset variant whose extremity is drawn as Bézier curves. The start offset is half the length,
 * and the body's first point is never moved. createSegments turns each control-point array from
 * the converter into one curve.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public class OffsetBezier extends OffsetCurve
{
    @Override
    protected double getOffsetDistance()
    {
        // Half of length; createDrawables places the offset point this far from the first control
        // point.
        return length / 2;
    }

    @Override
    protected double[] getSegmentOffsets()
    {
        // Empty, so createDrawables keeps the first control point unmoved at the start of the
        // body.
        return new double[0];
    }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        Point3D[][] bezierPoints = BezierConverter.arcToBeziers(offsetedSurfaceExtremityPoints[0], offsetedSurfaceExtremityPoints[1], offsetedSurfaceExtremityPoints[2]);
        IIgesDrawable[] drawables = new IIgesDrawable[bezierPoints.length];
        // One BezierCurve per converter array, kept in the converter's order so the curves join as
        // the converter split them.
        for (int i = 0; i < bezierPoints.length; i++)
        {
            BezierCurve curve = new BezierCurve(drawableProperties, bezierPoints[i]);
            drawables[i] = curve;
        }

        return drawables;
    }
}
