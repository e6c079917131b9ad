/*
 * Classifies TIFF options into one of the image kinds listed on the method by testing photometric,
 * compression and bits per sample together. Only file standard 0 is examined; any other standard
 * yields 0. The tests mirror the rules in PhotometricValidator, except that RGB here also needs
 * samples per pixel of at least 3 and no palette.
 */
package com.belvovio.comparison.internal.embedded.libs.imaging.core.detection;

import com.belvovio.comparison.internal.embedded.libs.imaging.core.options.TiffOptions;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

public class ImageTypeDetector {
    // Returns 1 for bi-level, 2 for grayscale, 3 for palette-color, 4 for RGB full color images, otherwise 0.
    public static int detectImageType(TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException2("options");
        }
        if (options.getFileStandard() == 0) {
            int photometric = options.getPhotometric();
            int compression = options.getCompression();
            int[] bitsPerSample = options.getBitsPerSample();
            // Bits values are masked with 65535 so they read as unsigned 16-bit counts;
            // compression 2 is accepted only in this 1-bit test, not in the grayscale or palette
            // tests.
            if ((photometric == 0 || photometric == 1) && (compression == 1 || compression == 32773 || compression == 2) && bitsPerSample.length == 1 && (65535 & bitsPerSample[0]) == 1) {
                return 1;
            }
            if ((photometric == 0 || photometric == 1) && (compression == 1 || compression == 32773) && bitsPerSample.length == 1 && ((65535 & bitsPerSample[0]) == 4 || (65535 & bitsPerSample[0]) == 8)) {
                return 2;
            }
            if (photometric == 3 && (compression == 1 || compression == 32773) && bitsPerSample.length == 1 && ((65535 & bitsPerSample[0]) == 4 || (65535 & bitsPerSample[0]) == 8)) {
                return 3;
            }
            int i = 3;
            // For example, bits [8,8,8,8] with 4 samples per pixel and no palette returns 4, while
            // [8,8,16] fails on the third sample.
            if (photometric == 2 && (compression == 1 || compression == 32773) && bitsPerSample.length >= 3 && (65535 & bitsPerSample[0]) == 8 && (65535 & bitsPerSample[1]) == 8 && (65535 & bitsPerSample[2]) == 8 && (65535 & options.getSamplesPerPixel()) >= 3) {
                // A non-null palette falls through to return 0.
                if (options.getPalette() == null) {
                    return 4;
                }
            }
        }
        return 0;
    }
}
