package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.ColorTable;

/*
 * Represents an interface for any GIF block factory
 */
public interface GifBlockFactory {
    /**
     * Creates block corresponding to type 
     * @param stream SubStream with header retrieved.
     * @param colorTable Active color table.
     * @return An instance of GifBlock2
     */
    GifBlock2 createBlock(SubStream stream, ColorTable colorTable);

    /**
     * Determines whether this instance can read stream and create block; otherwise, false.
     *
     * @param stream The stream.
     * @return true if this instance can read the specified stream; otherwise, false.
     */
    boolean canRead(SubStream stream);

}
