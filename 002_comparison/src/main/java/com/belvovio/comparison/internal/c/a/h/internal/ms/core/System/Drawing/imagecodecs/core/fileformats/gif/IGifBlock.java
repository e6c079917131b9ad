package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

/**
 * Defines interface for GIF image block.
 */
public interface IGifBlock {
    /**
     * Saves block to the stream specified.
     * @param stream Stream to save block to.
     */
    void save(Stream stream);
}
