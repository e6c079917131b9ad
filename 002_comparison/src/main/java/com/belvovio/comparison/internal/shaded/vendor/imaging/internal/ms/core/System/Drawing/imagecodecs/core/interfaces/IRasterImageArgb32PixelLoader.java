package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides method to load ARGB32 pixels data from a raster image.
 */
public interface IRasterImageArgb32PixelLoader extends IRasterImageRawDataLoader
{
    /**
     * Loads raw pixel data in chunks.
     *
     * @param rectangle rectangle specifying coordinates of an area to load pixels from.
     * @param loader    Method is invoked for each chunk of ARGB32 pixels stream.
     */
    void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader);
}
