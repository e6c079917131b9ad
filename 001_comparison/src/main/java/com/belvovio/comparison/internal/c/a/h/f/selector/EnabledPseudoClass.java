/*
 * Matches form-control elements, picked by name, that are not switched off by their disabled
 * attribute.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public class EnabledPseudoClass extends SimplePseudoClass {
    public EnabledPseudoClass() {
        super("enabled");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // Elements that are not form controls never match, disabled or not.
        if (!Matchers.ElementTypes.isFormControlName(element.getQualifiedName()))
            return false;
        if (!element.hasAttribute("disabled"))
            return true;
        // Only a value equal to "disabled" under comparison mode 5 counts as disabled; for example
        // disabled="" still leaves the element enabled.
        return !StringUtils.equalsWithComparison("disabled", element.getAttribute("disabled"), (short) 5);
    }
}
