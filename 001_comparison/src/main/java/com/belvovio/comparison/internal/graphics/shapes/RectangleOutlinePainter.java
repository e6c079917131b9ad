/*
 * Passes an outline rectangle record straight to a subclass's drawOutline. shouldDraw is always
 * true, and there is no collecting branch, so the subclass handles every case.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.RectangleOutlineRecord;

public abstract class RectangleOutlinePainter extends BaseShapePainter {
    protected RectangleOutlinePainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    /**
     * Receives the whole record rather than a rectangle, so the subclass reads the outline
     * geometry itself.
     */
    protected abstract void drawOutline(RectangleOutlineRecord outline, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return true;
    }

    @Override
    public void draw(MetafileRecord abstractRecord, TopologyRasterizer rasterizer) {
        RectangleOutlineRecord rectangleRecord = (RectangleOutlineRecord) abstractRecord;
        rectangleRecord.getOutline().getRect().toRectangle();

        this.drawOutline(rectangleRecord, rasterizer);
    }
}
