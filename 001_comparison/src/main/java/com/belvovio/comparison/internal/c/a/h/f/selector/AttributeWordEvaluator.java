/*
 * Matches the CSS [attr~=value] pattern: the element's namespaced attribute is split on spaces and
 * one of the pieces must equal the selector value exactly. A missing attribute never matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AttributeWordEvaluator extends AttributeSelector {
    public AttributeWordEvaluator(String prefix, String localName, String value) {
        super(prefix, localName, value);
    }

    @Override
    public String toCssString() {
        return StringUtils.concatObjects('[', getLocalName(), "~=\"", getValue(), "\"]");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // A value that is empty or contains a space can never equal one space-separated word, so
        // it fails before the attribute is read.
        if (StringUtils.isNullOrEmpty(getValue()) || StringUtils.indexOfChar(getValue(), ' ') != -1) {
            return false;
        }

        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        final String haystack = getNamespacedAttribute(el);

        // The split breaks only on the space character; e.g. "a b c" with value "b" yields the
        // piece "b" and a match.
        String[] vals = StringUtils.split(haystack, new char[]{' '}, (short) 1);

        for (String val : vals) {
            if (StringUtils.areEqual(val, getValue())) {
                return true;
            }
        }

        return false;
    }
}
