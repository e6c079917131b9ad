/*
 * Builds a match mask: each opaque pixel of a rectangle is compared with a reference colour, and
 * the result is written as one bit of targetMask at the same x, y. The mode field picks the test:
 * per-channel RGB, per-component YUV, YUV with a looser luminance limit, or an external comparer.
 * Tolerance is a strict upper bound on each difference.
 */
package com.belvovio.comparison.internal.c.a.i.color;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.q.mask.BitMask;
import com.belvovio.comparison.internal.c.a.i.internal.util.MathUtils;

public class ColorMatcher implements PixelProcessor {
    private BitMask targetMask;
    private int tolerance;
    /**
     * 0 means RGB, 1 means YUV, 2 means YUV with a doubled Y limit, and any other value uses
     * comparer.
     */
    private int mode;
    private RenderingSettings.ColorComparer comparer;
    private ArgbColor referenceColor;
    private YuvColor referenceYuv;

    @Override
    public final void process(Rectangle2 rect, int[] data, Point2 dataSize, Point2 dataShift) {
        // Index into data. It advances for every pixel, skipped ones included, so data must hold
        // the rectangle row by row with no padding.
        int newX = 0;
        int width = rect.getBottom();
        int height = rect.getLeft();
        int left = rect.getRight();
        int top = rect.getTop();
        for (int y = top; y < width; ++y) {
            for (int x = height; x < left; ++x) {
                int value = data[newX++];
                // fully transparent pixels are skipped
                if ((value & 0xff000000) == 0) {
                    // A skipped pixel leaves its mask bit as it was.
                    continue;
                }
                ArgbColor color = ArgbColor.fromArgb(value);
                BitMask mask = this.targetMask;
                int maskX = x;
                int maskY = y;
                ArgbColor c = color;
                ColorMatcher matcher = this;
                boolean mustBeSet = true;
                switch (matcher.mode) {
                    case 0:
                        // Example: with tolerance 10 and reference red 100, a pixel with red 109
                        // gives 9 < 10 and may match, while red 110 fails.
                        mustBeSet = MathUtils.abs((matcher.referenceColor.getR() & 0xFF) - (c.getR() & 0xFF)) < matcher.tolerance && MathUtils.abs((matcher.referenceColor.getG() & 0xFF) - (c.getG() & 0xFF)) < matcher.tolerance && MathUtils.abs((matcher.referenceColor.getB() & 0xFF) - (c.getB() & 0xFF)) < matcher.tolerance;
                        break;
                    case 1: {
                        YuvColor yuv = new YuvColor(c);
                        mustBeSet = MathUtils.abs(matcher.referenceYuv.getY() - yuv.getY()) < matcher.tolerance && MathUtils.abs(matcher.referenceYuv.getU() - yuv.getU()) < matcher.tolerance && MathUtils.abs(matcher.referenceYuv.getV() - yuv.getV()) < matcher.tolerance;
                    }
                    break;
                    case 2: {
                        YuvColor yuv = new YuvColor(c);
                        // Luminance must differ by less than 2 * tolerance, chroma by less than
                        // tolerance.
                        mustBeSet = (MathUtils.abs(matcher.referenceYuv.getY() - yuv.getY())) < 2 * matcher.tolerance && MathUtils.abs(matcher.referenceYuv.getU() - yuv.getU()) < matcher.tolerance && MathUtils.abs(matcher.referenceYuv.getV() - yuv.getV()) < matcher.tolerance;
                    }
                    break;
                    default: {
                        mustBeSet = matcher.comparer.compare(matcher.referenceColor, c, matcher.tolerance);
                    }
                }
                mask.setBit(maskX, maskY, mustBeSet);
            }
        }
    }

}
