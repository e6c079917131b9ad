/*
 * Fills rows of a raster image with one solid ARGB color and reports per-pixel alpha, treating
 * rows as opaque whenever the image has no alpha.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.api.imaging.GraphicsContext;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.drawing.TopologyRasterizer;

public class OpaqueRowImage extends PixelImageBase {
    public OpaqueRowImage(
            final int argb,
            final RasterImage image,
            final boolean hasAlpha) {
        super(argb, image, hasAlpha);
    }

    @Override
    protected boolean isOpaqueRow() {
        return !hasAlpha;
    }

    @Override
    protected void writeRow(final Rectangle2 rect) {
        GraphicsContext context = new GraphicsContext(image);
        // Fills the given rectangle on the image with the stored argb color through a new graphics
        // context.
        TopologyRasterizer rasterizer = new TopologyRasterizer(ArgbColor.fromArgb(argb));
        context.fillRect(rasterizer, rect);
    }

    @Override
    protected final boolean fillAlphaByte(final int pixel, final byte[] rowAlphaValues) {
        // Takes the top byte as alpha: 0x80FF0000 gives 128 and returns true. With alpha present,
        // a pixel whose top byte is 0 returns false.
        rowAlphaValues[0] = (byte)((pixel >> 24) & 0xFF);
        return !hasAlpha || (rowAlphaValues[0] & 0xFF) > 0;
    }
}
