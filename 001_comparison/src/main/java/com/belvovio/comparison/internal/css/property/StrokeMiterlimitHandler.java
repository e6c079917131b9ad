package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.vendor.engine.html.css.common.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stroke-miterlimit property handler.
 */
public class StrokeMiterlimitHandler extends NumericValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stroke-miterlimit";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StrokeMiterlimit;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return true;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        // The initial limit is fourLength1, which satisfies the at-least-1 rule enforced in
        // parseValue.
        return CssValues.fourLength1;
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
        // safeCast leaves result null when the parsed value is not an AbstractCssValue. In that
        // case both checks are skipped and null is returned.
        AbstractCssValue result = TypeUtils.safeCast(super.parseValue(reader, context), AbstractCssValue.class);
        if (result != null) {
            // only a plain number of at least 1 is accepted
            if ((result.getPrimitiveType() & 0xffff) != 1) {
                throw ParseErrors.invalidPropertyValue(result.getCSSText());
            }
            // The value is read as unit type 1, which the check above guarantees. For example, 0.5
            // is rejected while 1 and 4 are accepted.
            if (result.getFloatValue(1) < 1) {
                throw ParseErrors.invalidPropertyValue(result.getCSSText());
            }
        }
        return result;
    }
}
