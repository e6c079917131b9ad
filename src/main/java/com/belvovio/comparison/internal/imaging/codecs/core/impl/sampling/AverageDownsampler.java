package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Downscales by half in both directions.
 */
public class AverageDownsampler implements ShortFilter {

    @Override
    public final void filterShorts(short[] pixels, int index, int numSamples, int filterRange) {
        int height = numSamples / filterRange;
        int halfWidth = filterRange >> 1;
        int halfHeight = height >> 1;
        int pos, y, x, i;

        // Sum horizontal pairs within each line
        pos = index;

        for (y = 0; y < height; y++) {
            for (x = 0, i = 0; x < halfWidth; x++, i += 2) {
                pixels[pos + x] = (short) (pixels[pos + i] + pixels[pos + i + 1]);
            }

            pos += filterRange;
        }

        // Average vertical pairs of the sums with alternating rounding bias
        pos = index;
        // Output row y lands at or before source rows 2y and 2y + 1, so writing in place never
        // overwrites unread sums.
        for (y = 0; y < halfHeight; y++) {
            int b = 1;
            for (x = 0; x < halfWidth; x++) {
                // Example: pair sums 21 and 25 with bias 1 give 47 >> 2 = 11; the bias then
                // alternates between 1 and 2.
                pixels[pos + x] = (short) ((pixels[index + x] + pixels[index + filterRange + x] + b) >> 2);
                b ^= 3;
            }

            pos += filterRange;
            index += filterRange << 1;
        }

    }

}
