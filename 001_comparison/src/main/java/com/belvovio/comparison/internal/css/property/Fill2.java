/*
 * Describes the inherited fill property on PaintParser, with a black color as its initial value.
 * It declares no keyword map of its own, so any value map is whatever PaintParser provides.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.PaintParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;

public class Fill2 extends PaintParser {
    @Override
    public String getPropertyName() {
        return "fill";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.FILL;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.blackColor;
    }
}
