/*
 * Matches the CSS [attr=value] pattern by comparing the element's whole namespaced attribute with
 * the stored value; a missing attribute never matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AttributeEqualsEvaluator extends AttributeSelector {
    public AttributeEqualsEvaluator(String prefix, String localName, String value) {
        super(prefix, localName, value);
    }

    @Override
    public String toCssString() {
        return StringUtils.concatObjects('[', getLocalName(), "=\"", getValue(), "\"]");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        String val = getNamespacedAttribute(el);

        // For lang the whole value must match using the same comparison as the dash selector, so
        // [lang="en"] does not match "en-US" here.
        if ("lang".equals(getLocalName())) {
            return StringUtils.equalsWithComparison(getValue(), val, (short) 5);
        } else {
            return StringUtils.areEqual(getValue(), val);
        }
    }
}
