/*
 * Draws a shape from the origin and width inherited from ShapeBase as Bézier curves. It computes a
 * point half the width along +X from the origin, for example (4, 0, 0) from origin (2, 0, 0) and
 * width 4. That point is passed to BezierConverter.arcToBeziers as both the second and third
 * argument, and each returned control-point array becomes one BezierCurve.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;

public class OffsetCurve extends ShapeBase {
    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        double tmpX = origin.getX() + (width / 2.0);
        HomogeneousPoint tmp = new HomogeneousPoint(tmpX, origin.getY(), origin
                .getZ());
        HomogeneousPoint[][] bezierPoints = BezierConverter.arcToBeziers(origin,
                tmp, tmp);
        IIgesDrawable[] drawables = new IIgesDrawable[bezierPoints.length];
        for (int i = 0; i < bezierPoints.length; i++)
            drawables[i] = new BezierCurve(properties, bezierPoints[i]);
        return drawables;
    }
}
