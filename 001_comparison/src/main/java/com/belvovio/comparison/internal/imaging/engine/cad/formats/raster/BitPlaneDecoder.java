/*
 * Decodes a pixel-packed palette raster in which each row's first chunk holds getMaxPens()
 * consecutive bits per pixel, and those bits form a palette index. PixelDecoder.decode routes here
 * when props.getRows() equals 1. Each index is looked up in the palette, and its channels are
 * stretched to 0–255 with the palette range. The pixel is then written rotated by 180 degrees.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.raster;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ByteChunk;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.palette.ColorEntry;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.bits.BitVector;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterSource;

class BitPlaneDecoder extends PixelDecoder {
    @Override
    int formatId() {
        return 1;
    }

    @Override
    protected RasterSource decodeImage(PlotPlotProperties props, ChunkArray chunks) {
        BitVector vec;
        int width;
        int height;
        ByteChunk chunk;
        ColorEntry paletteEntry;
        int i;

        if (props == null)
            return null;

        if (chunks == null)
            return null;

        // Each chunk group is one image row, and the width comes from props.getColumns(); only the
        // first group is checked for null before decoding starts.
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
            // A row whose first chunk is null is skipped, so its pixels are never set.
            if (chunk != null) {
                vec = new BitVector(chunk.getData());
                for (i = 0; i < width; i++) {
                    int pen;

                    // Pen p of pixel i is bit i*maxPens+p and becomes bit p of the index. With 4
                    // pens, pixel 2 reads bits 8 to 11, and bits 8 and 10 set give index 5.
                    // Compound assignment narrows to byte, so pens from 8 upward add nothing.
                    byte paletteIndex = 0;
                    for (pen = 0; pen < props.getMaxPens(); pen++) {
                        // Once the pixel's first bit lies past the vector's size, every pen of
                        // that pixel is skipped and the index stays 0.
                        if (vec.size() - 1 < i * props.getMaxPens())
                            continue;

                        if (vec.isSet(i * props.getMaxPens() + pen))
                            paletteIndex |= 1 << pen;
                    }

                    // Masking with 0xff reads the byte as 0 to 255, so an index with bit 7 set
                    // selects entry 128 or above instead of a negative one.
                    paletteEntry = props.getPalette().getEntry(paletteIndex & 0xff);
                    // Each channel becomes (value - min) * 255 / (max - min); with range 0..15, a
                    // value of 7 gives 119. A range whose max equals its min makes the integer
                    // division throw. Pixel 0 of row 0 lands at the bottom-right corner.
                    image.setPixel(width - 1 - i, height - 1 - y, CadColor.fromRgb(((paletteEntry.getRed() & 0xff) - props.getPalette().getRange().getRedRange().getMin()) * 255 / (props.getPalette().getRange().getRedRange().getMax() - props.getPalette().getRange().getRedRange().getMin()),
                            ((paletteEntry.getGreen() & 0xff) - props.getPalette().getRange().getGreenRange().getMin()) * 255 / (props.getPalette().getRange().getGreenRange().getMax() - props.getPalette().getRange().getGreenRange().getMin()),
                            ((paletteEntry.getBlue() & 0xff) - props.getPalette().getRange().getBlueRange().getMin()) * 255 / (props.getPalette().getRange().getBlueRange().getMax() - props.getPalette().getRange().getBlueRange().getMin())).toArgb());
                }
            }
        }

        return image;
    }
}
