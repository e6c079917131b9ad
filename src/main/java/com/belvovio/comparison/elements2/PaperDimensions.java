package com.belvovio.comparison.elements2;

import com.belvovio.comparison.options.PageSize;

/**
 * A paper size for the result presentation: its dimensions and the orientation passed to the
 * renderer with them.
 */
public class PaperDimensions {
    private final PageSize dimensions;
    private final int orientation;

    public PaperDimensions() {
        this(new PageSize(0.0, 0.0), 0);
    }

    public PaperDimensions(PageSize dimensions, int orientation) {
        this.dimensions = dimensions;
        this.orientation = orientation;
    }

    public PaperDimensions(PaperDimensions other) {
        this(other.dimensions, other.orientation);
    }

    public PageSize getDimensions() {
        return dimensions;
    }

    public int getOrientation() {
        return orientation;
    }
}
