package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'flex-shrink' property.
 */
public class FlexShrink extends NumericValueParser {

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */    
    @Override
    public String getPropertyName() {
        return "flex-shrink";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */    
    @Override
    public PropertyKind getKind() {
        return PropertyKind.FLEX_SHRINK;
    }

    /**
     * States whether the property is inherited from its parent element.
     * 
     * @return True if the property is inherited from its parent element or false otherwise.
     */    
    @Override
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the initial value of the property.
     * 
     * @return The initial property value.
     */    
    @Override
    public CssValue getInitialValue() {
        // oneLength is the initial value. This matches the shrink of 1 that the flex shorthand
        // supplies when its second number is omitted.
        return CssValues.oneLength;
    }

    /**
     * Parses the lexical value for the property.
     * 
     * @param value The lexical value to parse.
     * @param context The parse context.
     * @return The parsed css value.
     */    
    @Override
    public CssValue parseValue(CssReader value, ParseContext context) {
        // Only lexical unit types 13 and 14 are accepted.
        switch (value.getType()) {
            // Numeric tokens are delegated to NumericValueParser. Every other lexical type,
            // lengths included, fails here with unsupportedLexicalUnit.
            case 13:
            case 14:
                return super.parseValue(value, context);
            default:
                throw ParseErrors.unsupportedLexicalUnit(value.getType());
        }
    }

}
