/*
 * Holds an XMP rational as two int fields and renders it as a fraction string through asString,
 * the only method shown.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata;

import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class Rational extends AbstractXmpValue {

    private int numerator;
    private int denominator;

    /**
     * Written as numerator/denominator, e.g. 3 and 4 give 3/4, and 1 and 0 give 1/0.
     */
    @Override
    public String asString() {
        // The formatter takes an Object array, so both ints are boxed. Values print as stored and
        // are never reduced, so 2 and 4 give 2/4.
        return StringUtils.format("{0}/{1}", new Object[] {Integer.valueOf(this.numerator), Integer.valueOf(this.denominator)});
    }
}
