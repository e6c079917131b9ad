/*
 * Axis-aligned rectangle made of a size passed to ChartContext plus a left/top offset. Its helpers
 * build new rectangles centred inside this one and leave this one unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.MathHelper;

class BoundingRectangle extends ChartContext {
    private final float left;

    public final float getLeft() {
        return left;
    }

    private final float top;

    public final float getTop() {
        return top;
    }

    public BoundingRectangle(float width, float height, float left, float top) {
        super(width, height);
        this.left = left;
        this.top = top;
    }

    /**
     * Each axis is offset by half the size difference. For example, a 100x50 rectangle at (10,20)
     * with centerWithin(40,30) gives left 40 and top 30. A requested size larger than this
     * rectangle gives a negative offset, so the result extends past it.
     */
    public final BoundingRectangle centerWithin(float width, float height) {
        return new BoundingRectangle(width, height,
                this.getLeft() + ((this.getWidth() - width) / 2),
                this.getTop() + ((this.getHeight() - height) / 2));
    }

    /**
     * Uses the shorter side, so a 100x50 rectangle at (10,20) yields a 50x50 square at (35,20).
     */
    public final BoundingRectangle centerSquare() {
        float side = MathHelper.min(this.getWidth(), this.getHeight());
        return centerWithin(side, side);
    }
}
