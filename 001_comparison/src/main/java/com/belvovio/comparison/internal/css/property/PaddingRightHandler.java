package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.vendor.engine.html.css.common.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleNode;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.vendor.engine.html.dom.XmlElement;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * padding-right property handler.
 */
public class PaddingRightHandler extends NumericValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "padding-right";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.PaddingRight;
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
        return CssValues.zeroLength1;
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
        // The base parser does the lexical work. The original nv is returned; the cast below is
        // only used for the sign check.
        CssValue nv = super.parseValue(reader, context);
        AbstractCssValue result = TypeUtils.safeCast(nv, AbstractCssValue.class);
        // Only IntUnitValue and LengthValue results are range-checked; other value types pass
        // through unchanged.
        if (result != null && (TypeUtils.isInstanceOf(result, IntUnitValue.class) || TypeUtils.isInstanceOf(result, LengthValue.class))) {
            // A negative amount is rejected in any unit, e.g. -1px. Zero is allowed.
            if (result.getFloatValue(result.getPrimitiveType()) < 0) {
                throw ParseErrors.invalidPropertyValue(result.getCSSText());
            }
        }
        return nv;
    }

    /**
     * Resolves the value; when the rule node is not explicit, the value of the
     * logical padding property matching the current direction is used.
     *
     * @param owner    - the definition owner
     * @param context  - the parse context
     * @param property - the property name
     * @param style    - the css declaration
     * @param value    - the initial value
     * @return - resolved value
     */
    @Override
    public CssValue resolveValue(XmlElement owner, ParseContext context, String property, CssStyle style, CssValue value, int index) {
        // Only an explicit rule node at this index resolves through the base class. A missing or
        // non-explicit node takes its value from the logical padding property.
        RuleNode rule = style.getRuleNode(index);
        if ((rule != null) && rule.isExplicit()) {
            return super.resolveValue(owner, context, property, style, value, index);
        }
        // With direction ltr, right padding maps to padding-inline-end. Any other direction value,
        // including none at all, maps it to padding-inline-start.
        PropertyKind actualDir = CssValue.areEqual(style.getPropertyValue(PropertyKind.Direction),
                CssValues.ltr) ? PropertyKind.PaddingInlineEnd : PropertyKind.PaddingInlineStart;
        // The logical property's handler computes the value for the owner under this property's
        // name.
        return context.computeValue(owner, property,
                context.getPropertyHandler(actualDir));
    }
}
