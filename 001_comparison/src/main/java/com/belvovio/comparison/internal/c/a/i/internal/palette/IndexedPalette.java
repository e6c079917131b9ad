/*
 * Pairs an index array with a Rectangle2 palette. The palette goes through copy() on every set and
 * get, while the indices array is stored and returned as given, so later changes the caller makes
 * to that array show here.
 */
package com.belvovio.comparison.internal.c.a.i.internal.palette;

import com.belvovio.comparison.internal.imaging2.Rectangle2;

public final class IndexedPalette {

    private Rectangle2 palette = new Rectangle2();

    public Rectangle2 getPalette() {
        return palette.copy();
    }

    public void setPalette(Rectangle2 value) {
        palette = value.copy();
    }

    private int[] indices;

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] value) {
        indices = value;
    }

    public IndexedPalette(int[] indices, Rectangle2 palette) {
        setPalette(palette);
        this.indices = indices;
    }
}
