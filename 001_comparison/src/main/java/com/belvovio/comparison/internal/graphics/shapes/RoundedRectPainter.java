/*
 * Traces a rounded rectangle as one closed path: four quarter-ellipse corners joined by straight
 * edges, clockwise from the top-left corner. The path then goes to the collector or to a
 * subclass's drawRoundedRect. Before use, the corner size is capped by the rectangle's maximum
 * corner width and height.
 */
package com.belvovio.comparison.internal.graphics.shapes;

import com.belvovio.comparison.internal.graphics.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.graphics.painters.BaseShapePainter;
import com.belvovio.comparison.internal.graphics.painters.PainterOptions;
import com.belvovio.comparison.internal.graphics.paths.GraphicsPath;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.graphics.records.RoundedRectRecord;

public abstract class RoundedRectPainter extends BaseShapePainter {
    protected RoundedRectPainter(PainterOptions painterOptions) {
        super(painterOptions);
    }

    protected abstract void drawRoundedRect(GraphicsPath path, TopologyRasterizer rasterizer);

    @Override
    public boolean shouldDraw(MetafileRecord record, TopologyRasterizer rasterizer) {
        return !rasterizer.isCollecting();
    }

    @Override
    public void draw(MetafileRecord roundedRectRecord, TopologyRasterizer rasterizer) {
        RoundedRectRecord rect = (RoundedRectRecord) roundedRectRecord;
        GraphicsPath path = new GraphicsPath();

        // The corner size is the full ellipse width and height of each corner; the int casts drop
        // any fraction.
        int width = (int) rect.getCornerSize().getWidth();
        int height = (int) rect.getCornerSize().getHeight();

        // For example, a corner width of 50 on a rectangle whose maximum corner width is 30 uses
        // 30.
        if (width > rect.getRect().getMaxCornerWidth()) {
            width = rect.getRect().getMaxCornerWidth();
        }
        if (height > rect.getRect().getMaxCornerHeight()) {
            height = rect.getRect().getMaxCornerHeight();
        }


        // Each arc sits in a width by height box at its corner. The top-left arc sweeps 180 to
        // 270, top-right -90 to 0, bottom-right 0 to 90, and bottom-left 90 to 180.
        path.addArc(rect.getRect().getX(), rect.getRect().getY(), width, height, 180.0f, 90.0f);
        // Straight edges start and end half a corner in from each side. With x 0, corner width 20
        // and right 100, the top edge runs from 10 to 90.
        path.addHorizontalLine(rect.getRect().getX() + (width / 2.0f), rect.getRect().getY(), rect.getRect().getRight() - (width / 2.0f), rect.getRect().getY());
        path.addArc(rect.getRect().getRight() - width, rect.getRect().getY(), width, height, -90.0f, 90.0f);
        // Vertical edges halve height with integer division, while horizontal edges use width /
        // 2.0f. An odd height of 15 therefore offsets by 7, not 7.5.
        path.addVerticalLine(rect.getRect().getRight(), rect.getRect().getY() + (height / 2), rect.getRect().getRight(), rect.getRect().getBottom() - (height / 2));
        path.addArc(rect.getRect().getRight() - width, rect.getRect().getBottom() - height, width, height, 0.0f, 90.0f);
        path.addHorizontalLine(rect.getRect().getRight() - (width / 2.0f), rect.getRect().getBottom(), rect.getRect().getX() + (width / 2.0f), rect.getRect().getBottom());
        path.addArc(rect.getRect().getX(), rect.getRect().getBottom() - height, width, height, 90.0f, 90.0f);
        path.addVerticalLine(rect.getRect().getX(), rect.getRect().getBottom() - (height / 2), rect.getRect().getX(), rect.getRect().getY() + (height / 2));
        // Closing the figure joins the end of the left edge back to the start of the first arc.
        path.closeFigure();

        if (rasterizer.isCollecting()) {
            rasterizer.getCollector().addPath(path, false);
        } else {
            drawRoundedRect(path, rasterizer);
        }
    }
}
