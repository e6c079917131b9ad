/*
 * Adds a bit-depth rule for compressions 6 and 7 before the base checks. With either compression
 * there must be three samples with equal bit depths from 2 to 8; the base rules then apply, as
 * they do for every other compression.
 */
package com.belvovio.comparison.internal.tiff.validation;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.DocumentStyles;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.s.c.decoding.CodedDecodeException;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.options.TiffOptions;

public class JpegRgbValidator extends BaseValidator {
    public JpegRgbValidator(TiffOptions options) {
        super(options);
    }

    @Override
    public boolean validate(boolean doNotThrow) {
        int rgbSamples = 3;
        int bitsMin = 2;
        int bitsMax = 8;
        // JPEG compressions need three equal bits per sample values within [2, 8]
        if ((compression == 7 || compression == 6) && (!(bitsPerSample.length == rgbSamples && (bitsPerSample[0] == bitsPerSample[1] && bitsPerSample[0] == bitsPerSample[2]) && (bitsPerSample[0] & 0xffff) >= bitsMin && (bitsPerSample[0] & 0xffff) <= bitsMax))) {
            // [8,8,8] and [4,4,4] pass, [8,8,4] fails the equality test and [1,1,1] fails the
            // range; in non-throwing mode false is returned before the base checks run.
            if (doNotThrow) {
                return false;
            } else {
                // The message lists every allowed triple from [8,8,8] down to [2,2,2], matching
                // the range tested above.
                String message = StringUtil.format(StringUtil.concat("Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ", "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"),
                        formatValues(bitsPerSample), EnumNameUtils.getName(DocumentStyles.class, photometric),
                        EnumNameUtils.getName(LayoutRenderer.class, compression));
                throw new CodedDecodeException(message, 5);
            }
        }

        // The base checks then also require photometric 1, 2 or 6 for these compressions.
        return super.validate(doNotThrow);
    }
}
