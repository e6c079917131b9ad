/*
 * Matches a number input whose integer value lies within its min and max, with the bounds
 * included; missing or unreadable values count as in range.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.IntUtil;

public class InRangePseudoClass extends SimplePseudoClass {
    public InRangePseudoClass() {
        super("in-range");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        if (!isFormAssociated(element)) {
            return false;
        } else if (!hasAttributeMatching(element, "type", "number")) {
            return false;
        } else if (!element.hasAttribute("value")) {
            // No value at all counts as in range.
            return true;
        } else {
            int[] parsedValue = {0};
            boolean hasInvalidValue = !IntUtil.tryParse(element.getAttribute("value"), parsedValue);
            int value = parsedValue[0];
            int min;
            // A value that does not parse as an integer also counts as in range, which is the
            // opposite of OutOfRangePseudoClass.
            if (hasInvalidValue) {
                return true;
            } else if (element.hasAttribute("min")) {
                int[] parsedMin = {0};
                // A missing or unparsable min leaves the range open below.
                min = !IntUtil.tryParse(element.getAttribute("min"), parsedMin) ? Integer.MIN_VALUE : parsedMin[0];
            } else {
                min = Integer.MIN_VALUE;
            }

            int[] parsedMax = {0};
            // Max follows the same rule, defaulting to Integer.MAX_VALUE; for example value 5, min
            // 1, max 10 matches, and value 12 does not.
            int max = element.hasAttribute("max") ? (!IntUtil.tryParse(element.getAttribute("max"), parsedMax) ? Integer.MAX_VALUE : parsedMax[0]) : Integer.MAX_VALUE;
            return min <= value && value <= max;
        }
    }
}
