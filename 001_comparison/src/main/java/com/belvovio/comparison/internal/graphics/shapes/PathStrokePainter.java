/*
 * Hands the rasterizer's current path to a subclass's drawStrokedPath, but only when both a path
 * and a stroke exist. Before the hand-off, the path is reset and given a fill mode derived from
 * the rasterizer's.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.paths.GraphicsPath;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.PathStrokeRecord;

public abstract class PathStrokePainter extends BaseShapePainter {
    protected PathStrokePainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawStrokedPath(GraphicsPath path, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return true;
    }

    @Override
    public void draw(MetafileRecord strokePathRecord, TopologyRasterizer rasterizer) {
        PathStrokeRecord record = (PathStrokeRecord) strokePathRecord;
        GraphicsPath path = rasterizer.getPath();
        if (path != null && rasterizer.getStroke() != null) {
            // The reset comes before the fill mode is set and before the subclass runs, so
            // drawStrokedPath receives the path in its reset state.
            path.reset();
            // A rasterizer fill mode of 1 maps to path fill mode 0; every other value maps to 1.
            path.setFillMode(rasterizer.getFillMode() == 1L ? 0 : 1);

            this.drawStrokedPath(path, rasterizer);
        }
    }
}
