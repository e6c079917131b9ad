package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stress property handler.
 */
public class StressHandler extends NumericValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stress";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.Stress;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return false;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        // The initial value is fiftyLength1, which itself passes the unit check in parseValue.
        return CssValues.fiftyLength1;
    }

    /**
     * Builds the runtime value of a property definition.
     *
     * @param reader  - the CssReader instance
     * @param context - the parse context
     * @return - the resolved CssValue instance
     */
    @Override
    public CssValue parseValue(CssReader reader, ParseContext context) {
        // The base numeric parser does the lexical work; this override only narrows what it
        // accepts.
        CssValue result = super.parseValue(reader, context);
        // Only results with node kind 1 get the unit check. Anything else is returned exactly as
        // the base parser produced it.
        if (result.getNodeKind() == 1) {
            AbstractCssValue nv = (AbstractCssValue) result;
            // only a plain number without a unit is accepted
            if ((nv.getPrimitiveType() & 0xffff) != 1) {
                throw ParseErrors.invalidPropertyValue(nv.getCSSText());
            }
        }
        return result;
    }
}
