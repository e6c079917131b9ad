/*
 * Doubles each row horizontally by nearest-neighbour. The first width / 2 samples of every
 * width-long input row are each written twice into the same row of a new array, e.g. a b becomes a
 * a b b.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;

/**
 * Upsampler duplicating columns for horizontal 2:1 subsampling.
 */
class NearestHorizontalUpsampler implements ByteBlockTransform {

    private final ColorComponent component;

    private final int blockSize;

    public NearestHorizontalUpsampler(ColorComponent component, int blockSize) {
        this.component = component;
        this.blockSize = blockSize;
    }

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int height) {
        byte[] result = new byte[width * height];
        for (int row = 0; row < height; row++) {
            int writePos = 0;
            int pos = width * row;
            // For an odd width the last output column stays 0.
            for (int x = 0; x < width >> 1; x++) {
                byte value = rgb[pos + x];

                result[pos + writePos] = value;
                result[pos + writePos + 1] = value;
                writePos += 2;
            }
        }
        return result;
    }

}
