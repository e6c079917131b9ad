/*
 * Splits a record's flat point list into polygons using the per-polygon counts and adds each
 * polygon as a subpath of one path. The path then goes to the collector, or to a subclass's
 * drawPolyPolygon when a pen is set. shouldDraw is true only outside collecting mode.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointF;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.paths.GraphicsPath;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.PolyPolygonRecord;
import com.belvovio.comparison.internal.system.array.ArrayBase;

public abstract class PolyPolygonPainter extends BaseShapePainter {
    protected PolyPolygonPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawPolyPolygon(GraphicsPath path, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord polyPolygonRecord, TopologyRasterizer rasterizer) {
        PolyPolygonRecord polyPolygon = (PolyPolygonRecord) polyPolygonRecord;
        int pointsIndex = 0;
        GraphicsPath path = new GraphicsPath();
        // polyCount is read as unsigned 32-bit. pointsIndex walks the shared point array: counts
        // {3, 4} take points 0 to 2 for the first polygon and 3 to 6 for the second.
        for (int polyIndex = 0; polyIndex < (polyPolygon.getPolyCount() & 0xffffffffL); polyIndex++) {
            int pointCount = (int) polyPolygon.getPointCounts()[polyIndex];

            // copyTo writes into each slot of the array that ArrayBase creates, so those slots
            // serve as the copy targets.
            PointF[] polygon = (PointF[]) ArrayBase.toArray(ArrayBase.createArray(TypeChecks.classToken(PointF.class), pointCount));
            for (int index = 0; index < pointCount; index++) {
                polyPolygon.getPoints()[pointsIndex + index].getPoint().copyTo(polygon[index]);
            }

            path.addSubpath(polygon);
            pointsIndex += pointCount;
        }

        // In collecting mode the pen is not checked, and the path goes to the collector with false
        // as its second argument. Outside that mode, a null pen means nothing is drawn.
        if (rasterizer.isCollecting()) {
            rasterizer.getCollector().addPath(path, false);
        } else if (rasterizer.getPen() != null) {
            drawPolyPolygon(path, rasterizer);
        }
    }
}
