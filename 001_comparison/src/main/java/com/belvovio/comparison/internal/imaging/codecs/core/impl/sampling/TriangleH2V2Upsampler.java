/*
 * Doubles a component in both directions with a triangle filter. Each input row yields two output
 * rows, blended 3:1 with the row above for the upper one and with the row below for the lower one.
 * Each blended column is then spread into two output columns by the same 3:1 rule. Input rows use
 * a stride of width, with the samples in their first width / 2 positions.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;

/**
 * Upsampler using triangle filter for 2:1 subsampling
 */
class TriangleH2V2Upsampler implements ByteBlockTransform {

    private final ColorComponent component;

    private final int blockWidth;

    private final int blockHeight;

    public TriangleH2V2Upsampler(ColorComponent component, int blockWidth, int blockHeight) {
        this.component = component;
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
    }

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int height) {
        int outrow, outpos;
        int colSum, lastColSum, nextColSum;
        int inrowPrev, inpos;

        int w = width >> 1;
        int rows = height >> 1;
        byte[] result = new byte[width * height];
        outrow = 0;
        for (int row = 0; row < rows; row++) {
            for (int xx = 0; xx < 2; xx++) {
                inpos = row * width;
                // Neighbouring row: previous one for the upper output row, next one for the lower
                if (xx == 0) {
                    // The first and last input rows have no outer neighbour and blend with
                    // themselves.
                    inrowPrev = row == 0 ? 0 : (row - 1) * width;
                } else {
                    inrowPrev = row == rows - 1 ? row * width : (row + 1) * width;
                }

                // Output rows advance one at a time, so input row r fills output rows 2r and 2r +
                // 1.
                outpos = outrow++ * width;

                // colSum is 3 * current + neighbour, so the two 3:1 stages together scale by 16,
                // which >> 4 removes.
                colSum = 3 * (rgb[inpos++] & 0xFF) + (rgb[inrowPrev++] & 0xFF);
                nextColSum = 3 * (rgb[inpos++] & 0xFF) + (rgb[inrowPrev++] & 0xFF);
                // E.g. current 100 and neighbour 200 give colSum 500, and (4 * 500 + 8) >> 4 =
                // 125; the rounding term alternates between 8 and 7.
                result[outpos++] = (byte) ((4 * colSum + 8) >> 4);
                result[outpos++] = (byte) ((3 * colSum + nextColSum + 7) >> 4);
                lastColSum = colSum;
                colSum = nextColSum;
                for (int i = 0; i < w - 2; i++) {
                    // General case
                    nextColSum = 3 * (rgb[inpos++] & 0xFF) + (rgb[inrowPrev++] & 0xFF);
                    result[outpos++] = (byte) ((3 * colSum + lastColSum + 8) >> 4);
                    result[outpos++] = (byte) ((3 * colSum + nextColSum + 7) >> 4);
                    lastColSum = colSum;
                    colSum = nextColSum;
                }

                // Last pixel
                result[outpos++] = (byte) ((3 * colSum + lastColSum + 8) >> 4);
                result[outpos] = (byte) ((4 * colSum + 7) >> 4);
            }
        }
        return result;
    }

}
