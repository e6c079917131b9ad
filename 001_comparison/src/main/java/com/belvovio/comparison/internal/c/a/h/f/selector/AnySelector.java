/*
 * Universal selector that matches every element, whatever the pseudo-element ID, and prints as the
 * shared universal selector text.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;

public class AnySelector extends UniversalEvaluator {
    public AnySelector() {
        super(null);
    }

    @Override
    public String getSelectorText() {
        return StringUtils.UNIVERSAL_SELECTOR;
    }

    /**
     * No check is made on either argument, so even a null element or pseudoID gives true.
     */
    @Override
    public boolean matches(XmlElement2 element, String pseudoID) {
        return true;
    }
}
