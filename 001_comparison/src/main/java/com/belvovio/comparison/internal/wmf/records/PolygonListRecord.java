/*
 * Renders a record that carries one point array as a polygon. After the type check, a replay pass
 * adds each point to the render context in order. A drawing pass converts the array with
 * toPointFArray and calls drawPolygon.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class PolygonListRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // A record of another type gives null here and raises an ArgumentException naming this
        // class and the record's class.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolygonListData polygonListData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PolygonListData.class);
        if (polygonListData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        // The same array feeds both branches. An empty array adds no points during replay.
        Point2[] arrayPoints = polygonListData.getPoints();
        if (isReplay) {
            for (Point2 point : arrayPoints) {
                renderContext.addPoint(point);
            }
        } else
        {
            // This branch matches PolylineRecord's except for the call: drawPolygon here,
            // drawPolyline there, with the same point conversion.
            renderContext.getRenderer().drawPolygon(com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.PointArrayConverter.toPointFArray(arrayPoints));
        }
    }
}
