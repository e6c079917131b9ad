/*
 * Matches the CSS [attr|=value] pattern: the element's namespaced attribute must equal the value
 * or begin with it followed directly by a hyphen, so value "en" matches "en" and "en-US" but not
 * "english". A missing attribute never matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AttributeDashEvaluator extends AttributeSelector {
    public AttributeDashEvaluator(String prefix, String localName, String value) {
        super(prefix, localName, value);
    }

    @Override
    public String toCssString() {
        return StringUtils.concatObjects('[', getLocalName(), "|=\"", getValue(), "\"]");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        String attr = getNamespacedAttribute(el);
        // A shorter attribute can never hold the value, and rejecting it here also keeps the
        // charAt below in range.
        if (attr.length() < getValue().length()) {
            return false;
        }

        if (attr.length() == getValue().length()) {
            // "lang" values are compared ignoring case
            if ("lang".equals(getLocalName())) {
                return StringUtils.equalsWithComparison(attr, getValue(), (short) 5);
            } else {
                return StringUtils.areEqual(attr, getValue());
            }
        }

        // A longer attribute must hold the value at index 0; e.g. attribute "en-US" with value
        // "en" gives index 0, then charAt(2) is '-', so it matches.
        int sepIndex = StringUtils.indexOf(attr, getValue());
        if (sepIndex != 0) {
            return false;
        }

        return attr.charAt(getValue().length()) == '-';
    }
}
