package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;

/**
 * Interface to save data to the whole surface, through the Argb32 pixels area loader.
 */
public class PartialPixelSaver implements IPartialArgb32PixelLoader {

    /**
     * Raster image.
     */
    private final RasterImage image;

    /**
     * Initializes a new instance of the «PartialPixelSaver» class.
     *
     * @param image Raster image.
     */
    public PartialPixelSaver(final RasterImage image) {
        // The image is held by reference and receives every saved area.
        this.image = image;
    }

    /**
     * Performs processing (loading) for some area.
     *
     * @param pixelsRectangle The pixels area.
     * @param convertedPixels The result of converting the downloaded pixel matrix for the specified rectangle
     *                        into a pixel matrix in Argb32 format.
     * @param startedPoint    Point from which loading from the original format began inside the converted buffer.
     * @param savedPoint      Point in the converted buffer from which the image should be saved further.
     */
    @Override
    public void process(final Rectangle pixelsRectangle, final int[] convertedPixels, final Point startedPoint, final Point savedPoint) {
        // Only the rectangle and the converted buffer are used. startedPoint and savedPoint are
        // ignored, so every call writes the whole rectangle from the buffer into the image.
        this.image.saveArgb32Pixels(pixelsRectangle.Clone(), convertedPixels);
    }
}
