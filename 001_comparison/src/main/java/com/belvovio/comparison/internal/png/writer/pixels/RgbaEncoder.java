/*
 * Writes each ARGB pixel as red, green, blue and alpha bytes for the byte sink, which is the
 * layout RgbaDecoder reads.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;

public class RgbaEncoder extends PixelEncoder {
    public RgbaEncoder(ByteRowCallback sink) {
        super(sink);
    }

    @Override
    protected byte[] encodePixels(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 4];
        int out = 0;
        for (int p = 0; p < pixels.length; p++) {
            int argb = pixels[p];
            // Alpha goes to the last slot of the group, and the write order does not matter
            // because each slot is set once.
            bytes[out + 3] = (byte) ((argb >> 24) & 0xff);
            bytes[out] = (byte) ((argb >> 16) & 0xff);
            bytes[out + 1] = (byte) ((argb >> 8) & 0xff);
            bytes[out + 2] = (byte) ((argb) & 0xff);
            out += 4;
        }
        return bytes;
    }
}
