/*
 * Numeric parser whose four property-description methods all throw NotSupportedException2, leaving
 * only the inherited parse usable. GradientParser builds one as its corner parser.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.core.html.impl.properties.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.NotSupportedException2;

/**
 * Package-private, so only classes in this package can create one.
 */
class UnsupportedParser extends NumericValueParser {

    @Override
    public String getPropertyName() {
        throw new NotSupportedException2();
    }

    @Override
    public PropertyKind getUnsupportedValue() {
        throw new NotSupportedException2();
    }

    /**
     * isUnsupported throws rather than answering, so a caller that queries it first cannot use
     * this parser.
     */
    @Override
    public boolean isUnsupported() {
        throw new NotSupportedException2();
    }

    @Override
    public CssValue getUnsupportedPaint() {
        throw new NotSupportedException2();
    }
}
