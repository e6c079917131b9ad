/*
 * Maps palette indexes, one byte per pixel, to ARGB colors from the given palette and hands them
 * to the pixel sink, and decodeWithMode adds handling for indexes past the end of the palette.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public class IndexedDecoder extends PixelDecoder {

    /**
     * Supplies the ARGB colors and the entry count that marks an index as out of range.
     */
    private final ColorPalette palette;

    public IndexedDecoder(IBufferHandler pixelSink, ColorPalette palette, ImageHeader header) {
        super(pixelSink, header);
        this.palette = palette;
    }

    @Override
    protected int[] decodePixels(byte[] data) {
        int[] pixels = new int[data.length];
        for (int p = 0; p < data.length; p++) {
            // The & 0xFF turns the signed byte into an index from 0 to 255.
            pixels[p] = palette.getArgb32Color(data[p] & 0xFF);
        }
        return pixels;
    }

    /**
     * Decodes palette indexes, treating indexes outside the palette
     * according to the data recovery mode of the settings.
     */
    @Override
    protected int[] decodeWithMode(byte[] data, ImageSettings settings) {
        int[] pixels = new int[data.length];
        // A background color of 0 counts as unset, so palette entry 0 is used instead.
        int background = (settings.getBackgroundColor() != 0) ? settings.getBackgroundColor() : palette.getArgb32Color(0);
        int entriesCount = this.palette.getEntriesCount();
        switch (settings.getDataRecoveryMode()) {
            case 1:
                // stop at the first index outside the palette
                for (int p = 0; (p < data.length) && ((data[p] & 0xFF) < entriesCount); p++) {
                    pixels[p] = palette.getArgb32Color(data[p] & 0xFF);
                }
                break;
            case 2:
                // indexes outside the palette get the background color
                for (int p = 0; p < data.length; p++) {
                    if ((data[p] & 0xFF) < entriesCount) {
                        pixels[p] = palette.getArgb32Color(data[p] & 0xFF);
                    } else {
                        pixels[p] = background;
                    }
                }
                break;
            // Any other mode returns an array in which every pixel is 0.
            default:
                break;
        }

        return pixels;
    }
}
