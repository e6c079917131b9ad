/*
 * Pixel sink that forwards each processed rectangle and its pixel buffer to a TIFF image's
 * writePixels.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.interfaces.PixelProcessor;

public class PixelWriter implements PixelProcessor {
    private final TiffImageBase target;

    public PixelWriter(TiffImageBase image) {
        this.target = image;
    }

    @Override
    public void processPixels(TiffWriteContext rect, int[] pixBuf, RasterPoint userDelta,
                  RasterPoint pixelDelta) {
        // Both delta arguments are ignored; only the rectangle copy and the buffer pass through.
        this.target.writePixels(rect.copy(), pixBuf);
    }
}
