package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.io.Stream2;

/*
 * Represents the interface for all GifBlocks.
 */
public interface GifBlock2  {
    /**
     * Writes this block to the specified stream.
     * @param stream The stream to write to.
     */
    void writeTo(Stream2 stream);
}
