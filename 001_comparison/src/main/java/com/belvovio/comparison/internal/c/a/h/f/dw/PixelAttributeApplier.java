/*
 * Copies size attributes from an XML element onto a CSS style as text, adding a pixel unit to bare
 * numbers. Each configured name that is present and non-empty is written under the same property
 * name.
 */
package com.belvovio.comparison.internal.c.a.h.f.dw;

import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.do_.CharUtils;
import com.belvovio.comparison.internal.c.a.h.f.dv.ContextFactory;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class PixelAttributeApplier implements ContextFactory {
    private final String[] attributeNames;

    public PixelAttributeApplier(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(XmlElement2 xmlElement, CssStyle style) {
        for (String attributeName : attributeNames) {
            if (xmlElement.hasAttribute(attributeName)) {
                String attribute = xmlElement.getAttribute(attributeName);
                if (!StringUtils.isNullOrEmpty(attribute)) {
                    // a value ending in a digit has no unit, so pixels are assumed
                    if (CharUtils.isDigit(attribute.charAt(attribute.length() - 1)))
                        attribute = StringUtils.concat(attribute, "px");
                    // Only the last character decides: "12" becomes "12px", while "12em" and "50%"
                    // pass through unchanged. Emptiness is tested first, so charAt never sees an
                    // empty string.
                    style.setProperty(attributeName, attribute, null);
                }
            }
        }
    }
}
