/*
 * Matches a form-associated element whose indeterminate attribute, lower-cased, is "true" or "1";
 * any other value, or no attribute, does not match.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public class IndeterminatePseudoClass extends SimplePseudoClass {
    public IndeterminatePseudoClass() {
        super("indeterminate");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        if (!isFormAssociated(element)) {
            return false;
        }

        if (!element.hasAttribute("indeterminate")) {
            return false;
        }

        // Lower-casing first lets "TRUE" and "True" match as well.
        String value = StringUtils.toLowerInvariant(element.getAttribute("indeterminate"));
        return StringUtils.equals(value, "true") || StringUtils.equals(value, "1");
    }
}
