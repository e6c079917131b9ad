/*
 * Copies numeric attributes from an XML element onto a CSS style using the shared
 * nonZeroPercentParser. For each present name, a non-empty parse result becomes a LengthValue
 * under the same property name, with unit code 2 when the number was a percent and 5 otherwise.
 * Anything else is skipped.
 */
package com.belvovio.comparison.internal.c.a.h.f.dv;

import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.dy.NumericValue;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParseResult;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParserRegistry;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class NumericAttributeApplier implements ContextFactory {
    private final String[] attributeNames;

    public NumericAttributeApplier(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(XmlElement2 xmlElement, CssStyle style) {
        for (String attributeName : attributeNames) {
            if (xmlElement.hasAttribute(attributeName)) {
                String attribute = xmlElement.getAttribute(attributeName);
                ParseResult result = ParserRegistry.nonZeroPercentParser.parse(attribute);
                // Text the parser rejects gives an empty result, so no property is written for it.
                // A non-empty value must be a NumericValue for the casts below to succeed.
                if (!result.isEmpty())
                    style.setPropertyValue(attributeName, ((NumericValue) result.getValue()).isPercent()
                                    ? new LengthValue(((NumericValue) result.getValue()).getValue(), 2)
                                    : new LengthValue(((NumericValue) result.getValue()).getValue(), 5), null);
            }
        }
    }
}
