/*
 * Turns ARGB pixels into gray-alpha byte pairs for the byte sink, with gray as a weighted sum of
 * red, green and blue and alpha copied as is.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.html.runtime.system.FloatFormatter;

public class GrayAlphaEncoder extends PixelEncoder {
    public GrayAlphaEncoder(ByteRowCallback sink) {
        super(sink);
    }

    @Override
    protected byte[] encodePixels(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 2];
        int out = 0;
        for (int p = 0; p < pixels.length; p++) {
            int argb = pixels[p];
            int alpha = (argb >> 24) & 0xff;
            // The weighted sum is bounded to 0..255 through FloatFormatter and then truncated by
            // the cast, so red 100, green 200, blue 0 gives 21 + 142 = 163.
            bytes[out] = (byte) FloatFormatter.max(0.0, FloatFormatter.min(255.0,
                    0.21 * ((argb >> 16) & 0xff)
                            + 0.71 * ((argb >> 8) & 0xff)
                            + 0.07 * ((argb) & 0xff)
            ));
            bytes[out + 1] = (byte) alpha;
            out += 2;
        }
        return bytes;
    }
}
