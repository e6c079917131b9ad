/*
 * Matches the CSS [attr*=value] pattern: the element's namespaced attribute must contain the
 * selector value somewhere. A missing attribute, a null or empty selector value, and an empty
 * attribute value all give false, so [a*=""] never matches anything.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AttributeSubstringEvaluator extends AttributeSelector {
    public AttributeSubstringEvaluator(String prefix, String localName, String value) {
        super(prefix, localName, value);
    }

    @Override
    public String toCssString() {
        return StringUtils.concatObjects('[', getLocalName(), "*=\"", getValue(), "\"]");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        if (StringUtils.isNullOrEmpty(getValue())) {
            return false;
        }

        String val = getNamespacedAttribute(el);
        if (val.length() == 0) {
            return false;
        }

        // E.g. value "bc" matches "abcd" but not "acbd".
        return StringUtils.contains(val, getValue());
    }
}
