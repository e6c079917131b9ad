/*
 * Adds a bit-depth check for RGB options when compression is 6 or 7, then passes control to the
 * BaselineValidator checks. Those checks run only if this check passes or is skipped.
 */
package com.belvovio.comparison.internal.embedded.libs.imaging.core.validation;

import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffCompressions;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffPhotometrics;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.exceptions.TiffFormatException;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.options.TiffOptions;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;

public class RgbBitsValidator extends BaselineValidator {
    public RgbBitsValidator(TiffOptions options) {
        super(options);
    }

    @Override
    public boolean validate(boolean suppressErrors) {
        int expectedSamples = 3;
        int minBits = 2;
        int maxBits = 8;
        // Compressions 6 and 7 allow only three equal samples of 2 to 8 bits.
        if (this.compression == 7 || this.compression == 6) {
            // Sample equality compares the raw ints, while the 2 to 8 range uses the low 16 bits;
            // [2,2,2] passes, [8,8,7] fails on inequality and [9,9,9] fails the range.
            if (this.bitsPerSample.length != 3 || this.bitsPerSample[0] != this.bitsPerSample[1] || this.bitsPerSample[0] != this.bitsPerSample[2] || (65535 & this.bitsPerSample[0]) < 2 || (65535 & this.bitsPerSample[0]) > 8) {
                if (suppressErrors) {
                    // A suppressed failure returns false without reaching the base checks.
                    return false;
                }
                String template = StringUtils.concat(new String[]{"Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ", "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"});
                // Raised with code 5, naming the bits together with the photometric and
                // compression values.
                throw new TiffFormatException(StringUtils.format(template, new Object[]{formatBitsPerSample(this.bitsPerSample), EnumUtils.toString(TiffPhotometrics.class, this.photometric), EnumUtils.toString(TiffCompressions.class, this.compression)}), 5);
            }
        }
        return super.validate(suppressErrors);
    }
}
