/*
 * Builds a polyline that starts at the rasterizer's tracked position and runs through the record's
 * points. It hands the polyline to the collector or to a subclass's drawPolyline, then moves the
 * tracked position to the last point. Collecting mode uses its own collecting point instead of the
 * current point, so the two positions advance separately.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointInt;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.PolylineRecord;
import com.belvovio.comparison.internal.system.array.ArrayBase;

public abstract class PolylinePainter extends BaseShapePainter {
    protected PolylinePainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawPolyline(PointInt[] points, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord polyPolygonRecord, TopologyRasterizer rasterizer) {
        PolylineRecord polylineRecord = (PolylineRecord)polyPolygonRecord;
        // A record with no points returns here, leaving both tracked positions unchanged.
        if ((polylineRecord.getPointCount() & 0xffffffffL) == 0L) return;

        // The first slot holds the current position the polyline starts from.
        PointInt[] points = (PointInt[]) ArrayBase.toArray(ArrayBase.createArray(TypeChecks.classToken(PointInt.class), (int)((polylineRecord.getPointCount() & 0xffffffffL) + 1L & 0xffffffffL)));
        (rasterizer.isCollecting() ? rasterizer.getCollectingPoint() : rasterizer.getCurrentPoint()).copyTo(points[0]);
        // The loop runs to the length of the record's points array, while the target array is
        // sized from getPointCount plus one. For example, 3 points fill slots 1 to 3 of a 4-slot
        // array.
        for (int index = 0; index < polylineRecord.getPoints().length; index++) {
            polylineRecord.getPoints()[index].getPoint().copyTo(points[index + 1]);
        }

        if (rasterizer.isCollecting()) {
            rasterizer.getCollector().addPoints(points);
            // Collecting moves the collecting point to the final vertex, ready for the next
            // record.
            points[points.length - 1].copyTo(rasterizer.getCollectingPoint());
        } else {
            if (rasterizer.getPen() != null) {
                drawPolyline(points, rasterizer);
            }

            // The last point is updated even when there is no pen to draw, so later records
            // continue from the end of this polyline.
            rasterizer.setLastPoint(points[points.length - 1].toPointF());
        }
    }
}
