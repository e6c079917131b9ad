package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.handlers.IBufferHandler;

/// <summary>
/// RasterWriterHandler class for writing to raster source
/// </summary>
public class RasterWriterHandler implements IBufferHandler {
    private final RasterSource rasterSource;

    public RasterWriterHandler(RasterSource rasterSource) {
        this.rasterSource = rasterSource;
    }

    /// <param name="rect">The block rectangle.</param>
    /// <param name="buffer">The pixel buffer.</param>
    @Override
    public void apply(IntRectangle rect, int[] buffer, Dimensions bottomLeft, Dimensions topRight) {
        // The rectangle is copied before it is passed on. The two corner arguments are not used.
        rasterSource.writePixels(rect.copy(), buffer);
    }
}
