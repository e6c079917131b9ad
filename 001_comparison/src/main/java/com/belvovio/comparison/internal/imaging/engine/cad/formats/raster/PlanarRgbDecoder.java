/*
 * Decodes a planar direct-colour raster when props.getRows() equals 2. Each row is a chunk group
 * whose chunks 1, 2 and 3 hold one red, green and blue byte per pixel. Channels are stretched to
 * 0–255 by the palette range and written mirrored on both axes.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.raster;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkGroup;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ByteChunk;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterSource;

class PlanarRgbDecoder extends PixelDecoder {
    @Override
    int formatId() {
        return 2;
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

        height = chunks.getChunkCount();
        if (height <= 0)
            return null;

        if (chunks.getChunk(0) == null)
            return null;

        // Chunk 0 of the first row must be present even though no channel is read from chunk 0.
        if (chunks.getChunk(0).getChunk(0) == null)
            return null;

        width = props.getColumns();
        if (width <= 0)
            return null;

        RasterImage image = new RasterImage(width, height);
        for (int y = 0; y < height; y++) {
            ChunkGroup chunkGroup = chunks.getChunk(y);
            for (i = 0; i < width; i++) {
                int ch;

                byte r = 0, g = 0, b = 0;
                // Byte i of each chunk belongs to pixel i. A null or too-short chunk leaves that
                // channel at 0, so a 4-byte red chunk gives red 0 from pixel 4 on.
                for (ch = 0; ch < chunkGroup.getChunkCount(); ch++) {
                    chunk = chunkGroup.getChunk(ch);
                    if (chunk == null || chunk.getData().length - 1 < i)
                        continue;

                    // Chunk 0 and any chunk after 3 have no case here and are ignored.
                    switch (ch) {
                        case 1:
                            r = chunk.getData()[i];
                            break;
                        case 2:
                            g = chunk.getData()[i];
                            break;
                        case 3:
                            b = chunk.getData()[i];
                            break;
                    }
                }

                // With range 16..235, a value of 126 becomes (126-16)*255/219 = 128. Equal max and
                // min makes the division throw.
                image.setPixel(width - 1 - i, height - 1 - y, CadColor.fromRgb(((r & 0xff) - props.getPalette().getRange().getRedRange().getMin()) * 255 / (props.getPalette().getRange().getRedRange().getMax() - props.getPalette().getRange().getRedRange().getMin()),
                        ((g & 0xff) - props.getPalette().getRange().getGreenRange().getMin()) * 255 / (props.getPalette().getRange().getGreenRange().getMax() - props.getPalette().getRange().getGreenRange().getMin()),
                        ((b & 0xff) - props.getPalette().getRange().getBlueRange().getMin()) * 255 / (props.getPalette().getRange().getBlueRange().getMax() - props.getPalette().getRange().getBlueRange().getMin())).toArgb());
            }
        }

        return image;
    }
}
