/*
 * Converts ARGB pixels to one palette index byte each for the byte sink, choosing the nearest
 * palette color through a CachedPalette that the constructor builds once.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.CachedPalette;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ColorPalette;

public class IndexedEncoder extends PixelEncoder {
    private final ColorPalette palette;
    private final CachedPalette colorLookup;

    public IndexedEncoder(ByteRowCallback sink, ColorPalette palette) {
        super(sink);
        this.palette = palette;
        this.colorLookup = new CachedPalette(palette);
    }

    @Override
    protected byte[] encodePixels(int[] pixels) {
        byte[] bytes = new byte[pixels.length];
        for (int p = 0; p < pixels.length; p++) {
            // The cast keeps the low 8 bits of the index, which is exact for indexes from 0 to
            // 255.
            bytes[p] = (byte) this.colorLookup.getNearestColorIndex(pixels[p]);
        }
        return bytes;
    }
}
