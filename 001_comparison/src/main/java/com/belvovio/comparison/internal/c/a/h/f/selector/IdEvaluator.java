/*
 * Matches the CSS #id selector by requiring the element's id attribute to equal the value exactly,
 * using plain equality; a missing id never matches, and its specificity of 100 outweighs element
 * selectors, which count 1.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class IdEvaluator extends AttributeSelector {
    public IdEvaluator(String prefix, String value) {
        super(prefix, "id", value);
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        return StringUtils.areEqual(getNamespacedAttribute(el), getValue());
    }

    @Override
    public String toCssString() {
        return StringUtils.concat("#", getValue());
    }

    @Override
    public int getSpecificity() {
        return 100;
    }
}
