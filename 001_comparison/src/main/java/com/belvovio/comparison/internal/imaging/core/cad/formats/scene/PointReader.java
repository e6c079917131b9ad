/*
 * Visitor that reads a line's start and end coordinates from a scene node's string attributes and
 * keeps them as 3D points; other node kinds fall through to the inherited no-op methods.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

class PointReader extends NodeVisitor
{
    /**
     * Stays null until a visited line supplies three parseable start coordinates; a later line
     * with valid coordinates replaces it.
     */
    private Cad3DPoint start;

    private void setStart(Cad3DPoint value)
    {
        start = value;
    }

    private Cad3DPoint end;

    private void setEnd(Cad3DPoint value)
    {
        end = value;
    }

    public PointReader()
    {
        setStart(null);
        setEnd(null);
    }

    @Override
    void visitLine(CameraNode node)
    {
        float tx = 0.0f;
        float ty = 0.0f;
        float tz = 0.0f;
        float[] xValue = new float[] {0.0f};
        float[] yValue = new float[] {0.0f};
        float[] zValue = new float[] {0.0f};
        // The && chain stops at the first failure, so a point is built only when all three strings
        // parse; otherwise the previous start value is kept.
        boolean hasStart = FloatParser.tryParse(node.getStartX(), 511, CultureInfo2.getCulture(), xValue) && FloatParser.tryParse(node.getStartY(), 511, CultureInfo2.getCulture(), yValue) && FloatParser.tryParse(node.getStartZ(), 511, CultureInfo2.getCulture(), zValue);
        tx = xValue[0];
        ty = yValue[0];
        tz = zValue[0];
        if (hasStart)
        {
            setStart(new Cad3DPoint(tx, ty, tz));
        }

        float ex = 0.0f;
        float ey = 0.0f;
        float ez = 0.0f;
        // The end point follows the same rule: it is set only if all three end strings parse,
        // whether or not the start parsed.
        xValue[0] = tx;
        yValue[0] = ty;
        zValue[0] = tz;
        boolean hasEnd = FloatParser.tryParse(node.getEndX(), 511, CultureInfo2.getCulture(), xValue) && FloatParser.tryParse(node.getEndY(), 511, CultureInfo2.getCulture(), yValue) && FloatParser.tryParse(node.getEndZ(), 511, CultureInfo2.getCulture(), zValue);
        ex = xValue[0];
        ey = yValue[0];
        ez = zValue[0];
        if (hasEnd)
        {
            setEnd(new Cad3DPoint(ex, ey, ez));
        }
    }
}
