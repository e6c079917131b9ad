/*
 * Unpacks gray-alpha byte pairs into ARGB ints for the pixel sink, copying the gray byte into red,
 * green and blue and the second byte into alpha.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public class GrayAlphaDecoder extends PixelDecoder {
    public GrayAlphaDecoder(IBufferHandler pixelSink, ImageHeader header) {
        super(pixelSink, header);
    }

    @Override
    protected int[] decodePixels(byte[] data) {
        int[] pixels = new int[data.length / 2];
        int p = 0;
        for (int s = 0; s < data.length; s += 2) {
            // Example: bytes 0x80, 0x40 become 0x40808080.
            pixels[p] = ((data[s + 1] & 0xff) << 24 | (data[s] & 0xff) << 16 | (data[s] & 0xff) << 8 | (data[s]) & 0xff);
            p++;
        }
        return pixels;
    }
}
