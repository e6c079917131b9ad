/*
 * Adds a single-sample bit-depth check for grayscale TIFF options when compression is 6 or 7, then
 * defers to the BaselineValidator checks. Those checks run only when this one passes or does not
 * apply.
 */
package com.belvovio.comparison.internal.embedded.libs.imaging.core.validation;

import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffCompressions;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffPhotometrics;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.exceptions.TiffFormatException;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.options.TiffOptions;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;

public class GrayscaleBitsValidator extends BaselineValidator {
    public GrayscaleBitsValidator(TiffOptions options) {
        super(options);
    }

    @Override
    public boolean validate(boolean suppressErrors) {
        int expectedSamples = 1;
        int minBits = 2;
        int maxBits = 8;
        // Compressions 6 and 7 allow only a single sample of 2 to 8 bits.
        if (this.compression == 7 || this.compression == 6) {
            // The range uses the low 16 bits of the value, so [8] passes while [1], [16] or [8,8]
            // fail.
            if (this.bitsPerSample.length != 1 || (65535 & this.bitsPerSample[0]) < 2 || (65535 & this.bitsPerSample[0]) > 8) {
                if (suppressErrors) {
                    // Returning here skips the base validation.
                    return false;
                }
                // Raised with code 7; the message quotes the 2 to 8 limits taken from minBits and
                // maxBits.
                throw new TiffFormatException(StringUtils.format("Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. The bits per sample should be [{3}-{4}]", new Object[]{formatBitsPerSample(this.bitsPerSample), EnumUtils.toString(TiffPhotometrics.class, this.photometric), EnumUtils.toString(TiffCompressions.class, this.compression), Integer.valueOf(minBits), Integer.valueOf(maxBits)}), 7);
            }
        }
        return super.validate(suppressErrors);
    }
}
