/*
 * Copies sized attributes from an XML element onto a CSS style. For each configured name the
 * element carries, the text goes through the shared percent parser. A non-empty result is stored
 * under the same property name as a LengthValue, with unit code 2 for a percent and 5 otherwise.
 * Missing or unparseable attributes cause no write.
 */
package com.belvovio.comparison.internal.c.a.h.f.dv;

import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.dy.NumericValue;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParseResult;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParserRegistry;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ColorAttributeApplier implements ContextFactory {
    private final String[] attributeNames;

    public ColorAttributeApplier(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(XmlElement2 xmlElement, CssStyle style) {
        for (String attributeName : attributeNames) {
            if (xmlElement.hasAttribute(attributeName)) {
                String attribute = xmlElement.getAttribute(attributeName);
                ParseResult result = ParserRegistry.percentParser.parse(attribute);
                // The result is cast to NumericValue three times, so this parser's result must be
                // of that type or a ClassCastException follows.
                if (!result.isEmpty())
                    style.setPropertyValue(attributeName, ((NumericValue) result.getValue()).isPercent()
                                    ? new LengthValue(((NumericValue) result.getValue()).getValue(), 2)
                                    : new LengthValue(((NumericValue) result.getValue()).getValue(), 5), null);
            }
        }
    }
}
