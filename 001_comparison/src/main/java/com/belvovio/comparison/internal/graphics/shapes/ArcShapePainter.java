/*
 * Builds the bounding square and start point of an arc given by a centre, radius, start angle and
 * sweep. It then records the arc in the rasterizer's collector or passes it to a subclass's
 * drawArc. Nothing happens at all when the rasterizer has no pen. shouldDraw is true only outside
 * collecting mode.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointF;
import com.belvovio.comparison.internal.graphics.drawing.Rectangle2;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.records.ArcRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.system.array.MathUtil;

public abstract class ArcShapePainter extends BaseShapePainter {
    protected ArcShapePainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawArc(Rectangle2 rect, PointF start, float startAngle, float sweepAngle, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord abstractRecord, TopologyRasterizer rasterizer) {
        ArcRecord arcRecord = (ArcRecord) abstractRecord;
        if (rasterizer.getPen() != null) {
            // The radius is read as an unsigned 32-bit value through the 0xffffffffL mask. The
            // square spans centre minus radius to centre plus radius, so centre (100, 50) with
            // radius 20 gives x 80, y 30 and side 40.
            Rectangle2 rect = new Rectangle2(
                    (int)(arcRecord.getCenter().getX() - (arcRecord.getRadius() & 0xffffffffL) & 0xffffffffL),
                    (int)(arcRecord.getCenter().getY() - (arcRecord.getRadius() & 0xffffffffL) & 0xffffffffL),
                    (int)((arcRecord.getRadius() & 0xffffffffL) * 2L),
                    (int)((arcRecord.getRadius() & 0xffffffffL) * 2L));

            float start = arcRecord.getStartAngle();
            float sweep = arcRecord.getSweepAngle();
            // Start angle measured in the opposite rotation direction
            float startAngle = 360f - (start + sweep);

            // The start point lies on the circle at startAngle, turned from degrees to radians by
            // dividing by 180 and multiplying by pi. At 270 degrees with radius 20 it sits at the
            // centre plus (0, -20).
            float x = (float) (arcRecord.getCenter().getX() + (arcRecord.getRadius() & 0xffffffffL) * MathUtil.cosine(startAngle / 180f * Math.PI));
            float y = (float) (arcRecord.getCenter().getY() + (arcRecord.getRadius() & 0xffffffffL) * MathUtil.sine(startAngle / 180f * Math.PI));

            PointF startPoint = new PointF(x, y);
            // The collector receives only the rectangle and the two angles; the computed start
            // point is used only on the drawArc path.
            if (rasterizer.isCollecting()) {
                rasterizer.getCollector().addArc(rect.toRectangle(), startAngle, sweep);
            } else {
                drawArc(rect.toRectangle(), startPoint.copy(), startAngle, sweep, rasterizer);
            }
        }
    }
}
