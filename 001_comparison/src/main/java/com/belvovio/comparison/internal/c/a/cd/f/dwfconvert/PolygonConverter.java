/*
 * Converts a point-set drawable into a composite path with one child point set that covers the
 * whole point array, passed through the context's point filter. The constructor flag goes to both
 * buildGeometry and the point set, so one instance always gives the same flag for both.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPointArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPointSet;

public class PolygonConverter extends DwfWhipPointArrayConverter {

    private final boolean closed;

    public PolygonConverter(boolean closed) {
        this.closed = closed;
    }

    @Override
    public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        // The cast assumes only point sets reach this converter; any other drawable throws
        // ClassCastException.
        DwfWhipPointSet pointSet = (DwfWhipPointSet) drawable;
        DwfWhipLogicalPoint[] points = pointSet.getPoints();

        CompositePath compositePath = buildGeometry(drawable, context, closed);
        compositePath.addChild(toPointSetWithFilter(points, 0, points.length, closed, context.pointFilter));
        return compositePath;
    }
}
