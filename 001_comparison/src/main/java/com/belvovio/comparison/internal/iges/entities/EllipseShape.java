/*
 * Produces Bezier curves for an ellipse-type shape by making two calls to
 * BezierConverter.arcToBeziers about origin and joining their results into one array. The first
 * call uses a point half the width along X from origin, and the second uses a point half the
 * height along X. In both calls the same point is passed as both arc ends. The result lists all
 * curves from the first conversion, then those from the second.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;

public class EllipseShape extends ShapeBase {
    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        final HomogeneousPoint point2 = new HomogeneousPoint(origin.getX() + (width / 2.0), origin.getY(), origin.getZ());
        // point2 is both the start and the end of the arc, so how the converter treats matching
        // ends decides how much of the curve it returns.
        final HomogeneousPoint[][] firstPoints = BezierConverter.arcToBeziers(origin, point2, point2);
        final IIgesDrawable[] firstDrawables = new IIgesDrawable[firstPoints.length];
        for (int index = 0; index < firstPoints.length; index++) {
            firstDrawables[index] = new BezierCurve(properties, firstPoints[index]);
        }
        final HomogeneousPoint secondPoint2 = new HomogeneousPoint(origin.getX() + (height / 2.0), origin.getY(), origin.getZ());
        final HomogeneousPoint[][] secondPoints = BezierConverter.arcToBeziers(origin, secondPoint2, secondPoint2);
        // Sized for both conversions: the first curves are copied to the front and the second ones
        // are written from firstDrawables.length on.
        final IIgesDrawable[] secondDrawables = new IIgesDrawable[secondPoints.length + firstDrawables.length];
        ArrayUtils.copy(firstDrawables, secondDrawables, firstDrawables.length);
        for (int index = 0; index < secondPoints.length; index++) {
            secondDrawables[index + firstDrawables.length] = new BezierCurve(properties, secondPoints[index]);
        }
        return secondDrawables;
    }
}
