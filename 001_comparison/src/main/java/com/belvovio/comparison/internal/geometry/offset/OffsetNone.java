/*
 * Offset variant with no extremity and no offset: createDrawables returns only the body, which
 * starts at the unmoved first control point.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public class OffsetNone extends OffsetCurve
{
    @Override
    protected double getOffsetDistance()
    {
        // Zero distance; the offset point computed from it reaches createSegments, which ignores
        // it.
        return 0;
    }

    @Override
    protected double[] getSegmentOffsets()
    {
        return new double[0];
    }

    @Override
    protected IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties)
    {
        return new IIgesDrawable[0];
    }
}
