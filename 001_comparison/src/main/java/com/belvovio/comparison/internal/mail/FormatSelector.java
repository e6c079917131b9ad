/*
 * Save options limited to three StateSet formats: light, medium or full. The constructor rejects
 * any other format with ArgumentException2 before setFormat stores it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public class FormatSelector extends SaveOptions2 {
    private boolean strictMode = true;

    public final boolean isStrictMode() {
        return strictMode;
    }

    public FormatSelector(StateSet targetFormat) {
        // != compares references, so only the exact instances these three accessors return are
        // accepted.
        if (targetFormat != StateSet.getLight() && targetFormat != StateSet.getMedium() && targetFormat != StateSet.getFull()) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        setFormat(targetFormat);
    }
}
