/*
 * Maps a pixel record's point through a matrix supplied by the subclass, then asks the
 * rasterizer's drawer to place a marker there in the record's colour. shouldDraw always returns
 * false for this painter.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointF;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.paths.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.PixelColorRecord;

public abstract class MarkerPainter extends BaseShapePainter {
    protected MarkerPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    /**
     * Subclasses supply the matrix applied to the pixel point; it is requested once for each draw
     * call.
     */
    public abstract MatrixTransform2 createPath(TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return false;
    }

    @Override
    public void draw(MetafileRecord record, TopologyRasterizer rasterizer) {
        PixelColorRecord marker = (PixelColorRecord)record;
        MatrixTransform2 matrix = this.createPath(rasterizer);

        // A one-element array is used because transform takes an array, and the mapped coordinates
        // are read back from points[0].
        PointF[] points = new PointF[1];
        points[0] = marker.getPixel().toPointF();
        matrix.transform(points);

        // Both mapped coordinates pass through TypeChecks.toTypedValue before reaching the drawer,
        // along with the colour as an ARGB value.
        rasterizer.getDrawer().drawMarker(TypeChecks.toTypedValue(Float.valueOf(points[0].getX()), 13), TypeChecks.toTypedValue(Float.valueOf(points[0].getY()), 13), marker.getColor().getColorRef().toArgb());
    }
}
