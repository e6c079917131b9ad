/*
 * Offset variant that builds the same closed triangle as OffsetRoundedCorner around the curve
 * start. It keeps the body's start at the first control point because it has no segment offsets.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.geometry.bezier.PointMath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

public class OffsetSharpCorner extends OffsetCurve
{
    @Override
    protected double getOffsetDistance()
    {
        // Full length; the offset point it produces serves here only to set the direction of the
        // triangle.
        return length;
    }

    @Override
    protected double[] getSegmentOffsets()
    {
        return new double[0];
    }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        Point3D startExtremity = offsetedSurfaceExtremityPoints[0];
        double rotation = PointMath.angleBetween(startExtremity, offsetedSurfaceExtremityPoints[1]);
        // The ±length/2 terms act perpendicular to the rotation after the step of width along it.
        // Rotation 0, start (0,0), width 2 and length 4 place the two side points at (2,2) and
        // (2,-2).
        double p1x = startExtremity.getX() + width * MathUtils.cos(rotation) + length * (MathUtils.sin(rotation + Math.PI) / 2);
        double p2x = startExtremity.getX() + width * MathUtils.cos(rotation) - length * (MathUtils.sin(rotation + Math.PI) / 2);
        double p1y = startExtremity.getY() + width * (MathUtils.sin(rotation)) + length * (MathUtils.cos(rotation) / 2);
        double p2y = startExtremity.getY() + width * (MathUtils.sin(rotation)) - length * (MathUtils.cos(rotation) / 2);

        Point3D upperPoint = new Point3D(p1x, p1y, startExtremity.getZ());
        Point3D lowerPoint = new Point3D(p2x, p2y, startExtremity.getZ());

        // The start repeats at the end to close the triangle in the order start, upper, lower,
        // start.
        Point3D[] points = new Point3D[4];
        points[0] = startExtremity;
        points[1] = upperPoint;
        points[2] = lowerPoint;
        points[3] = startExtremity;
        Polyline polyline = new Polyline(drawableProperties, points);

        return new IIgesDrawable[]{polyline};
    }
}
