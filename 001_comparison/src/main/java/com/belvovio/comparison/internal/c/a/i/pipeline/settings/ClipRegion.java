/*
 * Holds an indexed rectangle whose origin is kept non-negative; the index can be set only through
 * the two-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class ClipRegion {
    private Rectangle2 bounds;

    public final int getIndex() {
        return this.index;
    }

    private int index;

    public final Rectangle2 getBounds() {
        return this.bounds;
    }

    // negative coordinates are clamped to zero
    public final void setBounds(Rectangle2 value) {
        // Width and height pass through unchanged; for example (-5, 3, 10, 10) becomes (0, 3, 10,
        // 10).
        this.bounds = new Rectangle2(Math.max(0, value.getX()), Math.max(0, value.getY()), value.getWidth(), value.getHeight());
    }

    public ClipRegion(int index, Rectangle2 bounds) {
        this.bounds = new Rectangle2();
        this.setBounds(new Rectangle2(Math.max(0, bounds.getX()), Math.max(0, bounds.getY()), bounds.getWidth(), bounds.getHeight()));
        this.index = index;
    }

    /**
     * The index stays 0 here, which ImageContext.apply reads as a crop marker.
     */
    public ClipRegion() {
        this.bounds = new Rectangle2();
    }

}
