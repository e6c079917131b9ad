/*
 * Halves each filterRange-wide row in place by averaging adjacent pairs into the first half, with
 * a rounding bias that alternates 0 and 1; e.g. pairs 3,4 and 3,4 give 3, then 4.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Downscales rows horizontally by half.
 */
public class HorizontalDownsampler implements ShortFilter {

    @Override
    public final void filterShorts(short[] pixels, int index, int numSamples, int filterRange) {
        int height = numSamples / filterRange;
        int halfWidth = filterRange >> 1;
        int pos, y, x, i;
        pos = index;

        for (y = 0; y < height; y++) {
            int b = 0;
            for (x = 0, i = 0; x < halfWidth; x++, i += 2) {
                pixels[pos + x] = (short) ((pixels[pos + i] + pixels[pos + i + 1] + b) >> 1);
                b ^= 1;
            }

            pos += filterRange;
        }

    }

}
