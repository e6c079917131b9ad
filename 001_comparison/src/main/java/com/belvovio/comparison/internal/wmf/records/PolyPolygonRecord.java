/*
 * Renders a record holding several polygons, each an array of Point2. During replay every point of
 * every polygon is added to the render context one at a time. Otherwise the nested arrays are
 * converted with toPointFArrays, combined into one path by PolyPathBuilder and drawn with a single
 * drawPath call.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class PolyPolygonRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // tryCast gives null for records of other types, which are rejected with an
        // ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolyPolygonData polyPolygonData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolyPolygonData.class);
        if (polyPolygonData == null)
        {
            throw new ArgumentException(StringFormatter.concat(new String[]{ ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName() }));
        }

        Point2[][] arrayPoints2D = polyPolygonData.getPolygons();

        if (isReplay) {
            // Points are added polygon by polygon, then point by point. Only single points reach
            // the context, so it does not learn which polygon each came from.
            for (Point2[] arrayPoints : arrayPoints2D) {
                for (Point2 point : arrayPoints) {
                    renderContext.addPoint(point);
                }
            }
        } else {
            // All the polygons become one path, so the renderer gets a single drawPath call
            // instead of one call per polygon.
            renderContext.getRenderer().drawPath(com.belvovio.comparison.internal.core.engine.imaging.internal.paths.PolyPathBuilder.build(com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.PointArrayConverter.toPointFArrays(arrayPoints2D)));
        }
    }
}
