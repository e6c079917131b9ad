/*
 * Turns groups of red, green, blue and alpha bytes into ARGB ints for the pixel sink.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public class RgbaDecoder extends PixelDecoder {
    public RgbaDecoder(IBufferHandler pixelSink, ImageHeader header) {
        super(pixelSink, header);
    }

    @Override
    protected int[] decodePixels(byte[] data) {
        int[] pixels = new int[data.length / 4];
        int p = 0;
        for (int s = 0; s < data.length; s += 4) {
            // The fourth byte moves to the top, so 0x12, 0x34, 0x56, 0x80 give 0x80123456.
            pixels[p] = ((data[s + 3] & 0xff) << 24 | (data[s] & 0xff) << 16 | (data[s + 1] & 0xff) << 8 | (data[s + 2]) & 0xff);
            p++;
        }
        return pixels;
    }
}
