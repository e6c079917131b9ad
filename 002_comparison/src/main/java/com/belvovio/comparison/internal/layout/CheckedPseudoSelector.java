/*
 * Matches a checked checkbox or radio input: the local name must be "input", the type attribute
 * must be "checkbox" or "radio", and a checked attribute must be present. Any other element, or an
 * input of another type, yields false.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class CheckedPseudoSelector extends PseudoArgumentSelector {
    public CheckedPseudoSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        if (StringUtils.equals(context.element.getLocalName(), "input") && hasAttribute(context.element, "type") && ((attributeEquals(context.element, "type", "checkbox") || attributeEquals(context.element, "type", "radio")) && hasAttribute(context.element, "checked"))) {
            // The checked attribute must be empty or equal "checked".
            return attributeEquals(context.element, "checked", "checked") || attributeEquals(context.element, "checked", "");
        }
        return false;
    }
}
