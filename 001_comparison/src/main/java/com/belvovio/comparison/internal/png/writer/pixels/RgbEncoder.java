/*
 * Splits each ARGB pixel into red, green and blue bytes for the byte sink and drops alpha.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;

public class RgbEncoder extends PixelEncoder {
    public RgbEncoder(ByteRowCallback sink) {
        super(sink);
    }

    @Override
    protected byte[] encodePixels(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 3];
        int out = 0;
        for (int p = 0; p < pixels.length; p++) {
            int argb = pixels[p];
            // Example: 0x80123456 is written as 0x12, 0x34, 0x56, and its 0x80 alpha is lost.
            bytes[out] = (byte) ((argb >> 16) & 0xff);
            bytes[out + 1] = (byte) ((argb >> 8) & 0xff);
            bytes[out + 2] = (byte) ((argb) & 0xff);
            out += 3;
        }
        return bytes;
    }
}
