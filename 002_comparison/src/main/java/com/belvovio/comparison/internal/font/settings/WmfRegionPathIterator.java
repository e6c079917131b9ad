/*
 * Walks a WmfRegion's rectangles as one path by chaining each rectangle's own path iterator, with
 * the same transform applied to all. The only state is the index of the current rectangle and that
 * rectangle's iterator; next moves on to the following rectangle once the current one is
 * exhausted.
 */
package com.belvovio.comparison.internal.font.settings;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class WmfRegionPathIterator implements PathIterator {
    private WmfRegion region;
    private PathIterator iterator;
    private int index;
    private AffineTransform transform;

    public WmfRegionPathIterator(WmfRegion region, AffineTransform at) {
        this.region = region;
        this.transform = at;
        if (index < this.region.rectangles.length) {
            iterator = this.region.rectangles[index].getPathIterator(this.transform);
        }
    }

    public int getWindingRule() {
        // All rectangle subpaths run in the same direction, so non-zero winding keeps overlapping
        // pieces filled.
        return PathIterator.WIND_NON_ZERO;
    }

    /**
     * The iterator is done when there are no rectangles or when the last rectangle's iterator is
     * finished. An exhausted earlier iterator is never seen here, because next already swaps in
     * the following one.
     */
    public boolean isDone() {
        if (index >= region.rectangles.length)
            return true;
        if (!iterator.isDone())
            return false;
        if (index + 1 >= region.rectangles.length)
            return true;
        return false;
    }

    public void next() {
        if (index >= region.rectangles.length)
            return;
        iterator.next();
        if (iterator.isDone()) {
            index++;
            if (index < region.rectangles.length) {
                iterator = region.rectangles[index].getPathIterator(transform);
            }
        }
    }

    public int currentSegment(float[] coords) {
        return iterator.currentSegment(coords);
    }

    public int currentSegment(double[] coords) {
        return iterator.currentSegment(coords);
    }
}
