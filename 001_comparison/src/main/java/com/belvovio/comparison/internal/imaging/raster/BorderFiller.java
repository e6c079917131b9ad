/*
 * Shifts an image region up by top rows and left by left columns, then paints the uncovered strips
 * in fillColor. render reads the area's pixels from source, writes them back at the offset
 * position and calls fillBorders, which sizes one strip along the bottom edge and one along the
 * right edge and hands each to a ColorFiller through RenderDispatch. With both offsets zero
 * nothing is touched.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;

public class BorderFiller implements Renderable {
    private ImageBase source;
    private int fillColor;
    private int top;
    private int left;

    @Override
    public void render(Rect area) {
        if (this.top != 0 || this.left != 0) {
            final Rect target = new Rect(area.getX() - this.left, area.getY() - this.top, area.getWidth(), area.getHeight());
            final int[] pixels = this.source.readPixels(area.toRectangle2());
            this.source.setPixels(target.toRectangle2(), pixels);
            this.fillBorders(area.toRectangle2());
        }

    }

    private void fillBorders(Rect area) {
        Rect topRect = Rect.empty();
        // Each strip defaults to the full area size and keeps it unless the offset is positive, no
        // larger than the area and the area does not start at 0; a zero offset gives no strip.
        // With height 100 and a nonzero start, top 10 gives 10 while top 150 gives 100.
        int topBorderWidth = area.getHeight();
        if (this.top > 0 && area.getTop() > 0 && this.top <= area.getHeight()) {
            topBorderWidth = this.top;
        } else if (this.top == 0) {
            topBorderWidth = 0;
        }

        int leftBorderWidth = area.getWidth();
        if (this.left > 0 && area.getLeft() > 0 && this.left <= area.getWidth()) {
            leftBorderWidth = this.left;
        } else if (this.left == 0) {
            leftBorderWidth = 0;
        }

        final ColorFiller filler = new ColorFiller(this.source, this.fillColor);
        if (topBorderWidth > 0) {
            // Content moved up leaves its gap at the bottom, so the strip for the top offset sits
            // on the bottom edge.
            topRect = new Rect(area.getX(), area.getBottom() - topBorderWidth, area.getWidth(), topBorderWidth);
            RenderDispatch.dispatch(topRect, filler, this.source);
        }

        if (leftBorderWidth > 0) {
            Rect leftRect = new Rect(area.getRight() - leftBorderWidth, area.getY(), leftBorderWidth, area.getHeight());
            // When the bottom strip was painted, the right strip is shortened by its height so the
            // shared corner is painted once.
            if (!topRect.isEmpty() && !leftRect.equals(topRect)) {
                leftRect = new Rect(area.getRight() - leftBorderWidth, area.getY(), leftBorderWidth, area.getHeight() - topBorderWidth);
            }

            RenderDispatch.dispatch(leftRect, filler, this.source);
        }

    }
}
