/*
 * Copies attributes verbatim from an XML element onto a CSS style. Each configured name that is
 * present and has non-empty text is set as a property of the same name, with no parsing or
 * validation.
 */
package com.belvovio.comparison.internal.c.a.h.f.dv;

import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class StringAttributeApplier implements ContextFactory {
    private final String[] attributeNames;

    public StringAttributeApplier(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(XmlElement2 xmlElement, CssStyle style) {
        for (String attributeName : attributeNames) {
            if (xmlElement.hasAttribute(attributeName)) {
                String attribute = xmlElement.getAttribute(attributeName);
                // An attribute that is present but has empty text is skipped rather than clearing
                // the property.
                if (!StringUtils.isNullOrEmpty(attribute))
                    style.setProperty(attributeName, attribute, null);
            }
        }
    }
}
