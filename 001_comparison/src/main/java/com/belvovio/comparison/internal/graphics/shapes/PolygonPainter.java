/*
 * Copies a polygon record's points into a new PointInt array. The array is then added to the
 * rasterizer's collector or, when a pen is set, passed to a subclass's drawPolygon. shouldDraw is
 * true only outside collecting mode.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointInt;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.PolygonRecord;
import com.belvovio.comparison.internal.system.array.ArrayBase;

public abstract class PolygonPainter extends BaseShapePainter {

    protected PolygonPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawPolygon(PointInt[] polygon, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord abstractRecord, TopologyRasterizer rasterizer) {
        PolygonRecord polygon = (PolygonRecord)abstractRecord;
        // The array length comes from getCount cast to int, and the loop runs over that length.
        // The record's point array must therefore hold at least that many entries.
        PointInt[] points = (PointInt[]) ArrayBase.toArray(ArrayBase.createArray(TypeChecks.classToken(PointInt.class), (int)polygon.getCount()));
        for (int index = 0; index < points.length; index++) {
            polygon.getPoints()[index].getPoint().copyTo(points[index]);
        }

        // Collecting ignores the pen. Outside collecting, a null pen skips drawing without raising
        // an error.
        if (rasterizer.isCollecting()) {
            rasterizer.getCollector().addPoints(points);
        } else {
            if (rasterizer.getPen() != null) {
                this.drawPolygon(points, rasterizer);
            }
        }
    }
}
