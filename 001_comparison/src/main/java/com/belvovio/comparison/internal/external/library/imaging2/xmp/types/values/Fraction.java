/*
 * Formats a numerator and denominator as XMP text of the form "n/d".
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.values;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.ButtonRecordData;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.StringFormatter;

/**
 * The fraction.
 */
public class Fraction extends ButtonRecordData {

    private int numerator;

    private int denominator;

    @Override
    public String toXmpString() {
        // Writes both values as stored without reducing them: 2 and 4 give "2/4".
        return StringFormatter.format("{0}/{1}", new Object[]{this.numerator, this.denominator});
    }
}
