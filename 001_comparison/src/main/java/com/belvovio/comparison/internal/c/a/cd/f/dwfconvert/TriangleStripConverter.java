/*
 * Splits a triangle-strip drawable into one closed child for each sliding window of three
 * consecutive points, all under one composite path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPointArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPointSet;

public class TriangleStripConverter extends DwfWhipPointArrayConverter {
    @Override
    public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        DwfWhipPointSet pointSet = (DwfWhipPointSet) drawable;
        DwfWhipLogicalPoint[] points = pointSet.getPoints();
        CompositePath compositePath = buildGeometry(drawable, context, true);

        // n points give n - 2 windows. For example, 5 points give windows starting at 0, 1 and 2,
        // and fewer than 3 points leave the path empty.
        for (int i = 0; i < points.length - 2; i++) {
            // points[i + 2] is the window's last vertex. The window is dropped when that vertex
            // equals the strip's first point exactly in both coordinates.
            if (points[i + 3 - 1].getX() != points[0].getX() || points[i + 3 - 1].getY() != points[0].getY()) {
                compositePath.addChild(toPointSet(points, i, i + 3, true));
            }
        }

        return compositePath;
    }
}
