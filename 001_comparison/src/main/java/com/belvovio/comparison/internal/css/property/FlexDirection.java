package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'flex-direction' property.
 */
public class FlexDirection extends AbstractProperty {

    /**
     * Keywords accepted for flex-direction. FlexFlow sorts keyword tokens by the named references
     * of the FLEX_DIRECTION property, so a keyword added here also becomes valid in the flex-flow
     * shorthand.
     */
    private static final KeywordMap<CssValue> directionValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        directionValues.put("row", CssValues.row);
        directionValues.put("row-reverse", CssValues.rowReverse);
        directionValues.put("column", CssValues.column);
        directionValues.put("column-reverse", CssValues.columnReverse);

    }

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */            
    @Override
    public String getPropertyName() {
        return "flex-direction";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */            
    @Override
    public PropertyKind getKind() {
        return PropertyKind.FLEX_DIRECTION;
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
        // row is used when no declaration sets flex-direction.
        return CssValues.row;
    }

    /**
     * Gets the named references.
     * 
     * @return A KeywordMap mapping names to related objects.
     */            
    @Override
    public KeywordMap<CssValue> getNamedReferences() {
        return directionValues;
    }

}
