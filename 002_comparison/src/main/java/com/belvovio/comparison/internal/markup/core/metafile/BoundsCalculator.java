/*
 * Tracks an axis-aligned bounding box over points fed in through several add overloads, widening
 * it by a pen width on every side of each point. The transformed overloads first map points
 * through the current transform taken from the Item passed to the constructor, while
 * addUntransformed uses the coordinates as given. Each point goes through expand, which only ever
 * grows the four edges. getBounds turns the accumulated edges into a RectangleF.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

import com.belvovio.comparison.internal.markup.platform.runtime.drawing.RectangleF;

public class BoundsCalculator {
    /**
     * Extremes start inverted so the first expanded point sets all four edges; -Float.MAX_VALUE is
     * used for the maxima because Float.MIN_VALUE is the smallest positive float, not the most
     * negative.
     */
    private float minX = Float.MAX_VALUE;
    private float minY = Float.MAX_VALUE;
    private float maxX = -Float.MAX_VALUE;
    private float maxY = -Float.MAX_VALUE;

    private Item r;

    public BoundsCalculator(Item renderer) {
        this.r = renderer;
    }

    public void add(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer corner, float penWidth) {
        // transformPoints takes an array, so the single point is wrapped in a one-element array
        // and read back from index 0 after transforming.
        com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[] corners = new com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[]{corner};
        this.r.getState().getTransform().transformPoints(corners);
        this.expand(corners[0], penWidth);
    }

    public void add(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[] corners, float penWidth) {
        this.r.getState().getTransform().transformPoints(corners);
        for (int i = 0; i < corners.length; i++)
            this.expand(corners[i], penWidth);
    }

    /**
     * Each inner array is transformed and expanded on its own through the one-dimensional
     * overload.
     */
    public void add(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[][] corners, float penWidth) {
        for (int i = 0; i < corners.length; i++)
            this.add(corners[i], penWidth);
    }

    // the points are taken as they are, without the current transform
    public void addUntransformed(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[] points, float penWidth) {
        for (int i = 0; i < points.length; i++)
            this.expand(points[i], penWidth);
    }

    private void expand(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer corner, float penWidth) {
        // The pen width is applied on both sides: a point (10, 20) with pen width 2 widens the box
        // to at least x 8..12 and y 18..22.
        this.minX = Math.min(this.minX, (corner.getX() - penWidth));
        this.minY = Math.min(this.minY, (corner.getY() - penWidth));
        this.maxX = Math.max(this.maxX, (corner.getX() + penWidth));
        this.maxY = Math.max(this.maxY, (corner.getY() + penWidth));
    }

    public RectangleF getBounds() {
        // If no point was ever added, the edges are still the starting extremes, so fromEdges
        // receives minX = Float.MAX_VALUE and maxX = -Float.MAX_VALUE.
        return RectangleF.fromEdges(this.minX, this.minY, this.maxX, this.maxY);
    }
}
