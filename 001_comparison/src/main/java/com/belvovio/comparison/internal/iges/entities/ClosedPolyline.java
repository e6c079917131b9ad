/*
 * Reads a flat point list whose points share one Z and draws it as a single closed polyline.
 * PointListBase.readSize stores pointCount, readData sizes points from it and calls readPoints
 * here, and createDrawables repeats the first point at the end so the outline returns to its
 * start.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class ClosedPolyline extends PointListBase {
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Field 3 holds the shared Z, then one X/Y pair per point.
        return 3 + 2 * super.readSize(form, decoder);
    }

    @Override
    public IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        // One extra slot holds the repeated first point, so with pointCount 4 the array has 5
        // entries and entry 4 equals entry 0.
        final HomogeneousPoint[] polyLinePoints = new HomogeneousPoint[pointCount + 1];
        ArrayUtils.copy(points, polyLinePoints, points.length);
        // The last slot takes the same object as slot 0, not a new point, which closes the loop.
        polyLinePoints[polyLinePoints.length - 1] = polyLinePoints[0];

        final Polyline polyline = new Polyline(properties, polyLinePoints);
        return new IIgesDrawable[]{polyline};
    }

    @Override
    protected void readPoints(IntermediateForm form) {
        // Point i takes X from field 4+2i and Y from 5+2i, so with pointCount 3 the last pair is
        // fields 8 and 9, matching the size 3+2·3 = 9 from readSize.
        final double z = reader.getRealField(form, 3);
        for (int index = 0; index < pointCount; index++) {
            final double x = reader.getRealField(form, 4 + index * 2);
            final double y = reader.getRealField(form, 5 + index * 2);
            points[index] = new HomogeneousPoint(x, y, z);
        }
    }
}
