package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.runtime.base.system.MathHelper;

/**
 * Weighting by the projection of a radius vector onto a direction.
 */
class ProjectionWeighting extends Weighting {
    private Vector2D direction;
    private double length;

    /**
     * Initializes a new instance of the ProjectionWeighting class.
     *
     * @param direction Direction of weight
     */
    public ProjectionWeighting(Vector2D direction) {
        this.direction = direction;
        // The length is computed once, so later changes to the direction's components are not
        // reflected. A zero direction makes weigh divide by zero.
        this.length = MathHelper.sqrt(this.direction.getXComponent() * this.direction.getXComponent() + this.direction.getYComponent() * this.direction.getYComponent());
    }

    @Override
    public double weigh(double x, double y) {
        // This is a scalar projection, independent of the direction's length. Direction (3, 4) and
        // point (1, 1) give (3 + 4) / 5 = 1.4.
        return (x * this.direction.getXComponent() + y * this.direction.getYComponent()) / this.length;
    }

    @Override
    public void accumulate(GlyphOutline glyphInfo, int node, double weight) {
        // The direction is not divided by the length, so a non-unit direction scales the shift by
        // its length. Both marks are set since both coordinates move.
        double xWeight = this.direction.getXComponent() * weight;
        double yWeight = this.direction.getYComponent() * weight;
        glyphInfo.xs[node] += xWeight;
        glyphInfo.ys[node] += yWeight;
        glyphInfo.endMarks[node] = true;
        glyphInfo.startMarks[node] = true;
    }
}
