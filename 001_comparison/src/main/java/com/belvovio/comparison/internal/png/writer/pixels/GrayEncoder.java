/*
 * Reduces each ARGB pixel to a single gray byte for the byte sink and discards alpha.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.html.runtime.system.FloatFormatter;

public class GrayEncoder extends PixelEncoder {
    public GrayEncoder(ByteRowCallback sink) {
        super(sink);
    }

    @Override
    protected byte[] encodePixels(int[] pixels) {
        byte[] bytes = new byte[pixels.length];
        for (int p = 0; p < pixels.length; p++) {
            int argb = pixels[p];
            // Uses the same weights as the gray-alpha encoder (0.21, 0.71, 0.07), bounded to
            // 0..255 and truncated, so pure green 255 gives 181.05 and is stored as 181.
            bytes[p] = (byte) (FloatFormatter.max(0.0, FloatFormatter.min(255.0,
                    0.21 * ((argb >> 16) & 0xff)
                            + 0.71 * ((argb >> 8) & 0xff)
                            + 0.07 * ((argb) & 0xff)
            )));
        }
        return bytes;
    }
}
