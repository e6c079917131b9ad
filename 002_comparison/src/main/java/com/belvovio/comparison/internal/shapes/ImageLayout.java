/*
 * Pairs a private copy of stroke bounds with margins; the shorter constructors chain to the full
 * one, defaulting to a copy of the default bounds and all-zero margins.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.lib.shapes.support.imaging.Margins;

final class ImageLayout {

    private final StrokeFactory bounds = new StrokeFactory();
    private final Margins margins;

    public ImageLayout() {
        this(StrokeFactory.DEFAULT.copy());
    }

    public ImageLayout(StrokeFactory bounds) {
        this(bounds.copy(), new Margins(0.0, 0.0, 0.0, 0.0));
    }

    public ImageLayout(StrokeFactory bounds, Margins margins) {
        // Copied into this object's own instance, so later changes to the caller's bounds don't
        // reach it.
        bounds.copyTo(this.bounds);
        this.margins = margins;
    }

    public Margins getMargins() {
        return margins;
    }
}
