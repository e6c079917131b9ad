/*
 * Renders a record that carries one point array as an open line through those points. After the
 * type check, a replay pass adds every point to the render context in order. A drawing pass
 * converts the array with toPointFArray and calls drawPolyline.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class PolylineRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // tryCast gives null for any record that is not PolylineData, and the check below throws
        // an ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolylineData polylineData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolylineData.class);
        if (polylineData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // The array is read once and used by whichever branch runs. An empty array adds no points
        // in replay.
        Point2[] arrayPoints = polylineData.getPoints();

        if (isReplay) {
            for (Point2 point : arrayPoints) {
                renderContext.addPoint(point);
            }
        } else
        {
            // Points are passed in record order, so the line segments join consecutive points.
            renderContext.getRenderer().drawPolyline(com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.PointArrayConverter.toPointFArray(arrayPoints));
        }


    }
}
