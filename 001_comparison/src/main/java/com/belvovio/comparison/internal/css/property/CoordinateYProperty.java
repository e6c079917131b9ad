/*
 * Declares the non-inherited y coordinate property; NumericValueParser handles parsing, and the
 * initial value is the shared zeroLength1 constant.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class CoordinateYProperty extends NumericValueParser
{
	@Override
    public String getPropertyName()
    {
        return "y";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.coordinateY;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Returns the shared constant rather than a new object on each call.
        return CssValues.zeroLength1;
    }
}
