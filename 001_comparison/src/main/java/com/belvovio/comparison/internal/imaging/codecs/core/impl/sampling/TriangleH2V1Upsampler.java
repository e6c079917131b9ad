/*
 * Doubles the width of each row with a 3:1 triangle filter. Each input sample yields two outputs,
 * weighted three parts itself and one part its left or right neighbour, while the two outermost
 * outputs copy the end samples. Input rows are width long, with the samples in their first width /
 * 2 positions.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;

/**
 * Upsampler using triangle filter for horizontal expansion of 2:1 subsampling,
 * full height 
 */
class TriangleH2V1Upsampler implements ByteBlockTransform {

    private final int sampleWidth;

    private final ColorComponent component;

    private final int blockSize;

    public TriangleH2V1Upsampler(ColorComponent component, int sampleWidth, int blockSize) {
        this.component = component;
        this.sampleWidth = sampleWidth;
        this.blockSize = blockSize;
    }

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int height) 
    {
        // Checks through TraceLog that the buffer length is width * height.
        TraceLog.check(width * height == rgb.length);

        int inpos;
        int outpos;
        int v;

        int w = width >> 1;
        int rows = height;
        byte[] result = new byte[width * height];

        for (int row = 0; row < rows; row++) 
        {
            for (int xx = 0; xx < 2; xx++) 
            {
                if (xx == 0) 
                {
                    inpos = row * width;
                } 
                else 
                {
                    inpos = row == rows - 1 ? row * width : (row + 1) * width;
                }

                // The output position equals the input position, so each pass writes into the row
                // it read. On the last row the second pass reads and writes that same row again.
                outpos = inpos;

                v = rgb[inpos++] & 0xFF;
                result[outpos++] = (byte) v;

                // Rounding alternates +1 and +2 between neighbouring outputs; e.g. 100 followed by
                // 200 gives 100, then (300 + 200 + 2) >> 2 = 125.
                result[outpos++] = (byte) ((3 * v + (rgb[inpos] & 0xFF) + 2) >> 2);

                // Two leading, 2 * (w - 2) middle and two trailing outputs make 2w. That fills the
                // row when width is even and w is at least 2.
                for (int i = 0; i < w - 2; i++) 
                {
                    // General case
                    v = 3 * (rgb[inpos++] & 0xFF);
                    result[outpos++] = (byte) ((v + (rgb[inpos - 2] & 0xFF) + 1) >> 2);
                    result[outpos++] = (byte) ((v + (rgb[inpos] & 0xFF) + 2) >> 2);
                }

                // Last pixel
                v = rgb[inpos] & 0xFF;
                result[outpos++] = (byte) ((3 * v + (rgb[inpos - 1] & 0xFF) + 1) >> 2);
                result[outpos] = (byte) v;
            }
        }

        return result;
    }

}
