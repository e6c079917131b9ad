/*
 * Defines the non-inherited text-decoration-color property, a ColorProperty whose initial value is
 * currentColor. Its computeValue resolves a missing or currentColor value to the element's
 * computed color rather than keeping the keyword.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.rendering.html.css.base.ColorProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.XmlElement;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TextDecorationColorProperty extends ColorProperty {
    @Override
    public String getPropertyName() {
        return "text-decoration-color";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_DECORATION_COLOR;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.CURRENT_COLOR;
    }

    @Override
    public CSSValue computeValue(XmlElement element, ParseContext context, String name, CssStyle style, CSSValue value, int index) {
        // Any explicit color takes the ColorProperty path, so red, for example, is computed by the
        // superclass. For currentColor or null, the context is asked for the computed value of the
        // color descriptor on the same element, and this property's name is passed along.
        if (value != null && !CSSValue.areEqual(Keywords.CURRENT_COLOR, value)) {
            return super.computeValue(element, context, name, style, value, index);
        } else {
            return context.getComputedValue(element, name, context.getDescriptor(PropertyKind.COLOR));
        }
    }
}
