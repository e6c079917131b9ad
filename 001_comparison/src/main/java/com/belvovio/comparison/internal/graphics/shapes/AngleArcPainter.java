/*
 * Turns a record holding a box and start and end points into an arc given by angles. The arc then
 * goes either to the rasterizer's collector or to a subclass's drawAngleArc. Each angle runs from
 * the box centre to its point, is folded into the 0 to 360 degree range, and the two angles are
 * combined into a sweep. shouldDraw is true only when the rasterizer is not collecting.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.drawing.PointF;
import com.belvovio.comparison.internal.graphics.drawing.Rectangle2;
import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.c.a.s.c.records.BoxStartEndRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.system.array.MathUtil;

public abstract class AngleArcPainter extends BaseShapePainter {

    protected AngleArcPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    /**
     * Subclasses render the arc from the bounding rectangle, a start angle in degrees and a sweep
     * in degrees.
     */
    protected abstract void drawAngleArc(Rectangle2 rect, float startAngle, float sweepAngle, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord abstractRecord, TopologyRasterizer rasterizer) {
        BoxStartEndRecord angleRecord = (BoxStartEndRecord) abstractRecord;

        // Angles of the start and end points are measured around the center of the box.
        PointF start = angleRecord.getStart().toPointF().copy();
        PointF end = angleRecord.getEnd().toPointF().copy();
        Rectangle2 rect = angleRecord.getBox().getRect().toRectangle();

        PointF center = new PointF(rect.getX() + rect.getWidth() / 2.0f, rect.getY() + rect.getHeight() / 2.0f);
        float startAngle = atan2Degrees(start.getY() - center.getY(), start.getX() - center.getX());
        float endAngle = atan2Degrees(end.getY() - center.getY(), end.getX() - center.getX());
        // The angle helper gives negative results for points above or left of the centre; adding
        // 360 moves them into 0 to 360, so -90 becomes 270.
        startAngle = startAngle < 0 ? 360 + startAngle : startAngle;
        endAngle = endAngle < 0 ? 360 + endAngle : endAngle;
        // The sweep runs from endAngle round to startAngle. Start 270 and end 90 give 270 - 90 =
        // 180. Start 90 and end 270 give 360 - (270 - 90) = 180. Equal angles give a full 360.
        float sweepAngle = startAngle > endAngle ? startAngle - endAngle : 360 - (endAngle - startAngle);

        if (rasterizer.isCollecting()) {
            // Both branches pass endAngle as the starting angle, together with the sweep computed
            // above.
            rasterizer.getCollector().addAngleArc(rect.toRectangle(), endAngle, sweepAngle);
        } else {
            drawAngleArc(rect.toRectangle(), endAngle, sweepAngle, rasterizer);
        }
    }

    /**
     * Scales the result of MathUtil.atan2 by 180 / pi, so a radian angle comes back in degrees.
     */
    public static float atan2Degrees(float y, float x) {
        return (float) (MathUtil.atan2(y, x) * (180 / Math.PI));
    }
}
