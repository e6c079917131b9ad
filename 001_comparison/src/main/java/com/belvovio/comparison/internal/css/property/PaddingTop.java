/*
 * Defines padding-top. parse keeps whatever the inherited numeric parser returns but rejects
 * negative integer-unit or length values. compute either runs the inherited numeric computation or
 * takes the value of PADDING_TOP_FALLBACK from the context. The rule stored in the style at the
 * given index decides which path compute takes.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleNode;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.external.engine.html.cssom.runtime.lang.Operators;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PaddingTop extends NumericValueParser {
    @Override
    public String getPropertyName() {
        return "padding-top";
    }

    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PADDING_TOP;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValueBase getInitialValue() {
        return CssValue.zeroLength;
    }

    @Override
    public CssValueBase parse(CssReader reader, ParseContext context) {
        final CssValueBase value = super.parse(reader, context);
        // Values that are not an AbstractCssValue give null here, and the sign check below skips
        // them.
        final AbstractCssValue number = Operators.tryCast(value, AbstractCssValue.class);
        // Negative numeric or length padding is rejected.
        if (number != null && (Operators.isInstanceOf(number, IntUnitValue.class) || Operators.isInstanceOf(number, LengthValue.class)) && number.getFloatValue(number.getPrimitiveType()) < 0.0f) {
            throw ParseErrors.invalidPropertyValue(number.getCSSText());
        }
        return value;
    }

    @Override
    public CssValueBase compute(XmlElement2 element, ParseContext context, String propertyName, CssStyle style, CssValueBase value, int index) {
        // A null rule, like a rule whose isFlag8 is false, sends compute to the fallback path on
        // the last line.
        final RuleNode rule = style.getRule(index);
        if (rule != null && rule.isFlag8()) {
            return super.compute(element, context, propertyName, style, value, index);
        }
        // Discards the declared value and resolves the context's PADDING_TOP_FALLBACK value for
        // this element under the same property name.
        return context.resolveValue(element, propertyName, context.getPropertyValue(PropertyId.PADDING_TOP_FALLBACK));
    }
}
