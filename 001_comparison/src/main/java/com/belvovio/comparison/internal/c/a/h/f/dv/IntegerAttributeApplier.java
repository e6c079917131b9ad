/*
 * Copies non-negative integer attributes from an XML element onto a CSS style. Each configured
 * name that is present is parsed with the shared non-negative integer parser. A successful result
 * is stored under that name as an IntUnitValue with unit code 5.
 */
package com.belvovio.comparison.internal.c.a.h.f.dv;

import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParseResult;
import com.belvovio.comparison.internal.c.a.h.f.dy.ParserRegistry;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class IntegerAttributeApplier implements ContextFactory {
    private final String[] attributeNames;

    public IntegerAttributeApplier(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(XmlElement2 xmlElement, CssStyle style) {
        for (String attributeName : attributeNames) {
            if (xmlElement.hasAttribute(attributeName)) {
                String attribute = xmlElement.getAttribute(attributeName);
                ParseResult result = ParserRegistry.nonNegativeIntegerParser.parse(attribute);
                // An empty result means the text did not parse, and the property is left
                // untouched.
                if (!result.isEmpty())
                    style.setPropertyValue(attributeName, new IntUnitValue(((Integer) result.getValue()).intValue(), 5),
                            null);
            }
        }
    }
}
