package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.engine.html.css.base.ColorValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.vendor.engine.html.dom.XmlElement;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stop-color property handler.
 */
public class StopColorHandler extends ColorValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stop-color";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StopColor;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        // Not inheritable. A null value is still handled in resolveValue below.
        return false;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        return CssValues.blackColor;
    }

    /**
     * Translates the initial value with the appropriate initial value.
     *
     * @param owner    - the definition owner
     * @param context  - the parse context
     * @param property - the property name
     * @param style    - the css declaration
     * @param value    - the initial value
     * @return - appropriate initial value
     */
    @Override
    public CssValue resolveValue(XmlElement owner, ParseContext context, String property, CssStyle style, CssValue value, int index) {
        // A missing value, currentcolor and initial all resolve to the owner's computed Color
        // property. So initial gives the element's color, not the blackColor from getInitialValue.
        if ((value == null) || CssValue.areEqual(CssValues.currentcolor, value) || CssValue.areEqual(CssValues.initial, value)) {
            return context.computeValue(owner, property, context.getPropertyHandler(PropertyKind.Color));
        }
        // Any other color falls through to the color parser's own resolution.
        return super.resolveValue(owner, context, property, style, value, index);
    }
}
