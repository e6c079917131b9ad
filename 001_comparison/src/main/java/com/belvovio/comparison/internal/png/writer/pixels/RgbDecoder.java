/*
 * Packs red, green and blue byte triples into opaque ARGB ints for the pixel sink.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public class RgbDecoder extends PixelDecoder {
    public RgbDecoder(IBufferHandler pixelSink, ImageHeader header) {
        super(pixelSink, header);
    }

    @Override
    protected int[] decodePixels(byte[] data) {
        int[] pixels = new int[data.length / 3];
        int p = 0;
        for (int s = 0; s < data.length; s += 3) {
            // Alpha is fixed at 0xff, so bytes 0x12, 0x34, 0x56 give 0xff123456.
            pixels[p] = (0xff000000 | (data[s] & 0xff) << 16 | (data[s + 1] & 0xff) << 8 | (data[s + 2]) & 0xff);
            p++;
        }
        return pixels;
    }
}
