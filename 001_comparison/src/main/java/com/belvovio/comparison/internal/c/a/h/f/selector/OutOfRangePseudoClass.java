/*
 * Matches a number input whose integer value falls below its min or above its max. A missing or
 * unparsable value never matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.IntUtil;

public class OutOfRangePseudoClass extends SimplePseudoClass {
    public OutOfRangePseudoClass() {
        super("out-of-range");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        if (!isFormAssociated(element)) {
            return false;
        } else if (!hasAttributeMatching(element, "type", "number")) {
            return false;
        } else if (!element.hasAttribute("value")) {
            // Unlike InRangePseudoClass, a missing value is not out of range.
            return false;
        } else {
            int[] parsedValue = {0};
            boolean hasInvalidValue = !IntUtil.tryParse(element.getAttribute("value"), parsedValue);
            int value = parsedValue[0];
            int min;
            if (hasInvalidValue) {
                // An unparsable value is not out of range either, so such an element matches
                // in-range but not out-of-range.
                return false;
            } else if (element.hasAttribute("min")) {
                int[] parsedMin = {0};
                // An unparsable or missing min leaves no lower limit.
                min = !IntUtil.tryParse(element.getAttribute("min"), parsedMin) ? Integer.MIN_VALUE : parsedMin[0];
            } else {
                min = Integer.MIN_VALUE;
            }

            int[] parsedMax = {0};
            int max = element.hasAttribute("max") ? (!IntUtil.tryParse(element.getAttribute("max"), parsedMax) ? Integer.MAX_VALUE : parsedMax[0]) : Integer.MAX_VALUE;
            // Example: value 12 with max 10 gives true; value 5 with min 1 and max 10 gives false.
            return value < min || max < value;
        }
    }
}
