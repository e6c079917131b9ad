/*
 * Expands each gray byte into an opaque ARGB int for the pixel sink.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public class GrayDecoder extends PixelDecoder {
    public GrayDecoder(IBufferHandler pixelSink, ImageHeader header) {
        super(pixelSink, header);
    }

    @Override
    protected int[] decodePixels(byte[] data) {
        int[] pixels = new int[data.length];
        for (int p = 0; p < data.length; p++) {
            // Alpha is forced to 0xff because gray data carries none, so 0x7f becomes 0xff7f7f7f.
            pixels[p] = (0xff000000 | (data[p] & 0xff) << 16 | (data[p] & 0xff) << 8 | (data[p]) & 0xff);
        }
        return pixels;
    }
}
