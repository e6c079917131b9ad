/*
 * Keeps a CSS value as text. Whatever kind of value arrives, its getCSSText string is wrapped
 * unchanged as a string node, without the normalization that CompositeTextValueConverter applies.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StringValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

public class CssTextValueConverter extends ConverterBase {
    public CssTextValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        return StringValues.valueOf(value.getCSSText());
    }
}
