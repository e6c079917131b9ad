/*
 * Matches an input element whose non-empty value fails to match its non-empty pattern attribute as
 * a whole regular expression.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.text.regex.Regex;

public class InvalidPseudoClass extends SimplePseudoClass {
    public InvalidPseudoClass() {
        super("invalid");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // The name check uses comparison mode 5, so only elements named input are considered;
        // every other element returns false.
        if (!StringUtils.equalsWithComparison("input", element.getQualifiedName(), (short) 5)) {
            return false;
        }

        if (!element.hasAttribute("pattern")) {
            return false;
        }

        String condition = element.getAttribute("pattern");

        // A missing or empty pattern or value never makes the element invalid.
        if (StringUtils.isNullOrEmpty(condition)) {
            return false;
        }

        if (!element.hasAttribute("value")) {
            return false;
        }

        String value = element.getAttribute("value");

        if (StringUtils.isNullOrEmpty(value)) {
            return false;
        }

        // A malformed pattern is treated as not invalid.
        try {
            // Invalid means the pattern does not match the whole value.
            return !new Regex("^(?:" + condition + ")$").match(value).isSuccess();
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
