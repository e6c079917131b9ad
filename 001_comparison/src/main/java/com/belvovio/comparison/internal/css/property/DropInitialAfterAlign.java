package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'drop-initial-after-align' property.
 */
public class DropInitialAfterAlign extends AbstractProperty {

    /**
     * Keyword table shared by every instance. It is filled once in the static block and returned
     * as-is by getNamedReferences, so editing it changes which keywords this property accepts.
     */
    private static KeywordMap<CssValue> alignValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        // Each CSS keyword, spelled as it appears in a style sheet, maps to one shared CssValue
        // constant.
        alignValues.put("baseline", CssValues.baseline);
        alignValues.put("use-script", CssValues.useScript);
        alignValues.put("before-edge", CssValues.beforeEdge);
        alignValues.put("text-before-edge", CssValues.textBeforeEdge);
        alignValues.put("after-edge", CssValues.afterEdge);
        alignValues.put("text-after-edge", CssValues.textAfterEdge);
        alignValues.put("central", CssValues.central);
        alignValues.put("middle", CssValues.middle);
        alignValues.put("ideographic", CssValues.ideographic);
        alignValues.put("alphabetic", CssValues.alphabetic);
        alignValues.put("hanging", CssValues.hanging);
        alignValues.put("mathematical", CssValues.mathematical);
    }

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */        
    @Override
    public String getPropertyName() {
        return "drop-initial-after-align";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */        
    @Override
    public PropertyKind getKind() {
        return PropertyKind.DROP_INITIAL_AFTER_ALIGN;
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
        // The initial value is baseline, which is also one of the keywords registered in
        // alignValues.
        return CssValues.baseline;
    }

    /**
     * Gets the named references.
     * 
     * @return A KeywordMap mapping names to related objects.
     */        
    @Override
    public KeywordMap<CssValue> getNamedReferences() {
        return alignValues;
    }

}
