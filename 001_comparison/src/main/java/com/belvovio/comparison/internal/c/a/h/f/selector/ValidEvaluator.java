/*
 * Implements :valid for input elements that have a non-empty pattern attribute: the value
 * attribute is tested against the pattern as a whole-string regular expression. Inputs without a
 * pattern never match.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.text.regex.Regex;

public class ValidEvaluator extends SimplePseudoClass {
    public ValidEvaluator() {
        super("valid");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!StringUtils.equalsWithComparison("input", el.getQualifiedName(), (short) 5)) {
            return false;
        }

        if (!el.hasAttribute("pattern")) {
            return false;
        }

        String pattern = el.getAttribute("pattern");

        if (StringUtils.isNullOrEmpty(pattern)) {
            return false;
        }

        // A missing or empty value counts as valid without running the pattern.
        if (!el.hasAttribute("value")) {
            return true;
        }

        String value = el.getAttribute("value");
        if (StringUtils.isNullOrEmpty(value)) {
            return true;
        }

        try {
            // Wrapping the pattern in ^(?: )$ makes it cover the whole value; e.g. pattern [0-9]+
            // accepts "42" but not "42a".
            Regex regex = new Regex("^(?:" + pattern + ")$");
            return regex.match(value).isSuccess();
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
