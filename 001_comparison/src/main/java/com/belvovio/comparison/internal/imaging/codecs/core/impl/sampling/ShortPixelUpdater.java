package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.buffers.ShortAccessor;

/**
 * Applies filter to pixel based specified x and y coordinates.
 */
public interface ShortPixelUpdater {

    /**
     * Implementations here rewrite the 2x2 cell at y * rowCount + x.
     */
    void update(ShortAccessor pixels, int x, int y);

}
