/*
 * Turns parallel arrays of points and per-point type codes into runs of lines and curves on a new
 * PathWriter, which is first given the first element of the target array. When anti-aliasing is
 * on, both arrays are first lengthened by one so that the path returns to its starting point. A
 * single pass then splits the points wherever the type code changes and hands each run to
 * emitPathSegment, which picks lines or curves from the low three bits of the code.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.PointF;
import com.belvovio.comparison.internal.core.api.shapes.common.geometry.PathElement;
import com.belvovio.comparison.internal.core.api.shapes.common.geometry.PathWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;

class PathSegmentBuilder {

    /**
     * Writes the first path element into a new path writer and adds the given points to it
     * as line and curve segments, grouped by their point types.
     */
    static void buildPathSegments(PathElement[] target, PointF[] pathPoints, int[] pathTypes, boolean antiAliasing) {
        PathWriter pathWriter = new PathWriter();
        target[0].writeTo(pathWriter);

        // Appends a copy of the first point that takes the original last type, and masks the old
        // last type to its low three bits, so any higher flag bits move to the closing point; for
        // example 129 & 7 is 1.
        if (antiAliasing) {
            pathWriter.setFilled(antiAliasing);
            PointF[] adjusted = (PointF[]) ArrayBase.unwrap(ArrayBase.createInstance(TypeChecks.getTypeOf(PointF.class), pathTypes.length + 1));
            int[] adjTypes = new int[pathTypes.length + 1];
            ArrayBase.wrap(pathPoints).copyTo(ArrayBase.wrap(adjusted), 0);
            adjusted[pathTypes.length] = pathPoints[0].copy();
            ArrayBase.wrap(pathTypes).copyTo(ArrayBase.wrap(adjTypes), 0);
            adjTypes[pathTypes.length] = pathTypes[pathTypes.length - 1];
            adjTypes[pathTypes.length - 1] &= 7;
            pathPoints = adjusted;
            pathTypes = adjTypes;
        }

        ItemList<PointF> currentSegment = null;
        int prevType = 0;

        for (int i = 0; i < pathPoints.length; i++) {
            // A change of type closes the current run, and the new run starts with the previous
            // point so that adjoining runs share their joint; types [0,1,3,3] give lines P0-P1,
            // then curves P1-P2-P3.
            if (prevType != 0 && prevType != pathTypes[i]) {
                emitPathSegment(pathWriter, currentSegment, prevType);
                currentSegment = new ItemList<>();
                if (i > 0)
                    currentSegment.addItem(pathPoints[i - 1].copy());
            }

            // a point type of 0 starts a new segment
            if (pathTypes[i] == 0)
                currentSegment = new ItemList<>();

            if (currentSegment != null)
                currentSegment.addItem(pathPoints[i].copy());

            prevType = pathTypes[i];

            if (i == pathPoints.length - 1 && currentSegment != null)
                emitPathSegment(pathWriter, currentSegment, prevType);
        }
    }

    private static void emitPathSegment(PathWriter pathWriter, ItemList<PointF> points, int type) {
        // Only codes 1 and 3 produce output; a run with any other code is dropped.
        switch (type & 7) {
            case 1:
                pathWriter.addLines(points.toArray(new PointF[0]));
                break;
            case 3:
                pathWriter.addCurves(points.toArray(new PointF[0]));
                break;
            default:
                break;
        }
    }
}
