/*
 * Renders a numerator and denominator pair as XMP text in the form numerator/denominator; for
 * example, 3 and 4 give 3/4.
 */
package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.internal.core.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.xmp.types.XmpTypeBase;

public class Rational extends XmpTypeBase {
    private int numerator;
    private int denominator;

    @Override
    public String getXmpRepresentation() {
        return StringFormatter.format("{0}/{1}", new Object[]{this.numerator, this.denominator});
    }

}
