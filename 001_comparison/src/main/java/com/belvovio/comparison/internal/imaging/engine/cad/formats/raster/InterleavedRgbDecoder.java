/*
 * Decodes a direct-colour raster in which each row's first chunk stores the red, green and blue
 * bytes of every pixel side by side. PixelDecoder.decode chooses it when props.getRows() equals 3.
 * The bytes skip any palette lookup but are still stretched to 0–255 with the palette's
 * per-channel range. Pixels are written mirrored on both axes.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.raster;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ByteChunk;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterSource;

class InterleavedRgbDecoder extends PixelDecoder {
    @Override
    int formatId() {
        return 3;
    }

    @Override
    protected RasterSource decodeImage(PlotPlotProperties props, ChunkArray chunks) {
        int width;
        int height;
        ByteChunk chunk;
        int i;

        if (props == null)
            return null;

        if (chunks == null)
            return null;

        // Rows are chunk groups and the width is props.getColumns(); a non-positive count or a
        // null first row yields null.
        height = chunks.getChunkCount();
        if (height <= 0)
            return null;

        if (chunks.getChunk(0) == null)
            return null;

        if (chunks.getChunk(0).getChunk(0) == null)
            return null;

        width = props.getColumns();
        if (width <= 0)
            return null;

        RasterImage image = new RasterImage(width, height);
        for (int y = 0; y < height; y++) {
            chunk = chunks.getChunk(y).getChunk(0);
            // Rows whose first chunk is null are skipped, and their pixels are left unset.
            if (chunk != null)
                for (i = 0; i < width; i++) {
                    int ch;

                    byte r = 0, g = 0, b = 0;
                    for (ch = 0; ch < 3; ch++) {
                        // Pixel i reads bytes 3i, 3i+1 and 3i+2. With 7 data bytes, pixel 2 gets
                        // red from byte 6 while green and blue stay 0.
                        if (chunk.getData().length - 1 >= i * 3 + ch)
                            switch (ch) {
                                case 0:
                                    r = chunk.getData()[i * 3 + ch];
                                    break;
                                case 1:
                                    g = chunk.getData()[i * 3 + ch];
                                    break;
                                case 2:
                                    b = chunk.getData()[i * 3 + ch];
                                    break;
                            }
                    }

                    // Each value is masked with 0xff to 0–255 before (value - min) * 255 / (max -
                    // min) is applied; a channel whose max equals its min makes this throw. Pixel
                    // (i, y) is written at (width-1-i, height-1-y).
                    image.setPixel(width - 1 - i, height - 1 - y, CadColor.fromRgb(((r & 0xff) - props.getPalette().getRange().getRedRange().getMin()) * 255 / (props.getPalette().getRange().getRedRange().getMax() - props.getPalette().getRange().getRedRange().getMin()),
                            ((g & 0xff) - props.getPalette().getRange().getGreenRange().getMin()) * 255 / (props.getPalette().getRange().getGreenRange().getMax() - props.getPalette().getRange().getGreenRange().getMin()),
                            ((b & 0xff) - props.getPalette().getRange().getBlueRange().getMin()) * 255 / (props.getPalette().getRange().getBlueRange().getMax() - props.getPalette().getRange().getBlueRange().getMin())).toArgb());
                }
        }

        return image;
    }
}
