/*
 * Turns a contour-set drawable into one composite path with a child point set for each contour.
 * The flat point array is cut into consecutive runs whose lengths come from computeBounds, and any
 * mismatch throws away the whole result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPointArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipContourSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class ContourSetConverter extends DwfWhipPointArrayConverter {
    @Override
    public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        // Any drawable that is not a contour set gives null instead of a cast failure.
        DwfWhipContourSet contourSet = com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils.tryCast(drawable, DwfWhipContourSet.class);
        if (contourSet == null) {
            return null;
        }

        DwfWhipLogicalPoint[] points = contourSet.getPoints();
        CompositePath compositePath = buildGeometry(drawable, context, true);
        int startPoint = 0;

        for (int contourLength : contourSet.computeBounds()) {
            // If the lengths add up past the end of the array, the drawable is rejected. For
            // example, lengths 4 and 3 over 7 points give runs starting at 0 and 4, but over 6
            // points the second check, 4 + 3 > 6, returns null.
            if (startPoint + contourLength > points.length) {
                return null;
            }
            compositePath.addChild(toPointSet(points, startPoint, startPoint + contourLength - 1, true));
            startPoint += contourLength;
        }

        return compositePath;
    }
}
