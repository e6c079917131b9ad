package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.buffers.ShortAccessor;

/**
 * Applies spread to pixels using specified x and y coordinates.
 */
public interface ShortPixelSpreader {

    /**
     * Implementations copy samples within the 2x2 cell starting at (x, y).
     */
    void spread(ShortAccessor pixels, int x, int y);

}
