package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'flex-wrap' property.
 */
public class FlexWrap extends AbstractProperty {

    /**
     * Keywords accepted for flex-wrap. FlexFlow checks keyword tokens against the FLEX_DIRECTION
     * map before this one, so a keyword present in both would be taken as a direction.
     */
    private static final KeywordMap<CssValue> wrapValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        wrapValues.put("nowrap", CssValues.nowrap);
        wrapValues.put("wrap", CssValues.wrap);
        wrapValues.put("wrap-reverse", CssValues.wrapReverse);
    }

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */            
    @Override
    public String getPropertyName() {
        return "flex-wrap";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */            
    @Override
    public PropertyKind getKind() {
        return PropertyKind.FLEX_WRAP;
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
        // nowrap is used when no declaration sets flex-wrap.
        return CssValues.nowrap;
    }

    /**
     * Gets the named references.
     * 
     * @return A KeywordMap mapping names to related objects.
     */            
    @Override
    public KeywordMap<CssValue> getNamedReferences() {
        return wrapValues;
    }

}
