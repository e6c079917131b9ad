/*
 * Shared base for renderable filters that scan a source image for pixels differing from a
 * background color; hasBounds tells whether such a bound has been found.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;

abstract class BoundedFilter implements Renderable {
    protected final ImageBase source;
    protected final int background;

    protected BoundedFilter(ImageBase source, int background) {
        this.source = source;
        this.background = background;
    }

    abstract boolean hasBounds();
}
