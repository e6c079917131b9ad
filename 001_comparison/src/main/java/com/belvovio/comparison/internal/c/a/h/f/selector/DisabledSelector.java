/*
 * Matches form-associated elements that carry a disabled attribute whose value
 * StringUtils.isValidValue accepts.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;

public class DisabledSelector extends SimplePseudoClass {
    public DisabledSelector() {
        super("disabled");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoID) {
        // quick check for the element type based on qualified name
        if (!Matchers.ElementTypes.isFormAssociatedName(element.getQualifiedName()))
            return false;
        // hasAttribute is checked before getAttribute, so a missing attribute gives false; the
        // cheaper name check above already rejected other element types.
        if (!element.hasAttribute("disabled"))
            return false;
        return StringUtils.isValidValue("disabled", element.getAttribute("disabled"), (short) 5);
    }
}
