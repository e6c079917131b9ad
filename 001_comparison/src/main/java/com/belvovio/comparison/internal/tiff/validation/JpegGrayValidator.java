/*
 * Adds a bit-depth rule for compressions 6 and 7 ahead of the base checks. With either compression
 * the image must have exactly one sample of 2 to 8 bits; other compressions go straight to
 * BaseValidator.validate.
 */
package com.belvovio.comparison.internal.tiff.validation;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.DocumentStyles;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.s.c.decoding.CodedDecodeException;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.options.TiffOptions;

public class JpegGrayValidator extends BaseValidator {
    public JpegGrayValidator(TiffOptions options) {
        super(options);
    }

    @Override
    public boolean validate(boolean doNotThrow) {
        // The limits are locals used both in the test and in the message, so changing one value
        // updates both.
        int allowedSamples = 1;
        int bitsMin = 2;
        int bitsMax = 8;
        // JPEG compressions need a single sample with bits per sample within [2, 8]
        if ((compression == 7 || compression == 6)
                && !(bitsPerSample.length == allowedSamples && (bitsPerSample[0] & 0xffff) >= bitsMin && (bitsPerSample[0] & 0xffff) <= bitsMax)) {
            if (doNotThrow) {
                return false;
            } else {
                String message = StringUtil.format(
                        "Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. The bits per sample should be [{3}-{4}]",
                        formatValues(bitsPerSample), EnumNameUtils.getName(DocumentStyles.class, photometric),
                        EnumNameUtils.getName(LayoutRenderer.class, compression), bitsMin,
                        bitsMax);
                // Code 7 marks a bit-depth failure here, while the RGB and YCbCr variants use code
                // 5.
                throw new CodedDecodeException(message, 7);
            }
        }

        // Passing the bit check does not end validation: the base photometric and compression
        // checks still apply.
        return super.validate(doNotThrow);
    }
}
