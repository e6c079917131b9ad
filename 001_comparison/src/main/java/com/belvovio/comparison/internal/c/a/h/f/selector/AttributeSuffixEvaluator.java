/*
 * Matches the CSS [attr$=value] pattern: the element's namespaced attribute must end with the
 * selector value. A missing attribute, a null or empty selector value, and an empty attribute
 * value all give false, so [a$=""] never matches anything.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AttributeSuffixEvaluator extends AttributeSelector {
    public AttributeSuffixEvaluator(String prefix, String localName, String value) {
        super(prefix, localName, value);
    }

    @Override
    public String toCssString() {
        return StringUtils.concatObjects('[', getLocalName(), "$=\"", getValue(), "\"]");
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

        // E.g. value "png" matches "logo.png" but not "png.txt".
        return StringUtils.endsWith(val, getValue());
    }
}
