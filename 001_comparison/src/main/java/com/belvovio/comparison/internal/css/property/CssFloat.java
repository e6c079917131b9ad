package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.engine.common.html.dom.XmlElement;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'float' property.
 */
public class CssFloat extends KeywordPropertyBase {

    /**
     * Keywords accepted for float, shared by all instances and filled once in the static block.
     */
    private static KeywordMap<CssValue> floatValues = new KeywordMap<CssValue>(CssValue.class);
    
    static {
        floatValues.put("none", CssValues.none);
        floatValues.put("left", CssValues.left);
        floatValues.put("right", CssValues.right);
    }
    
    /**
     * Gets the property name.
     * 
     * @return The property name.
     */      
	@Override
	public String getPropertyName() {
		return "float";
	}
	
    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */  	
	@Override
	public PropertyKind getKind() {
		return PropertyKind.FLOAT;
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
		return CssValues.none;
	}
	
    /**
     * Gets the named references.
     * 
     * @return A KeywordMap mapping names to related objects.
     */  	
	@Override
	public KeywordMap<CssValue> getNamedReferences()
	{
		return floatValues;
	}
	
    /**
     * Resolves the value describing the property of an element.
     * 
     * @param element The element.
     * @param context The parse context.
     * @param property The property name.
     * @param style The style declaration.
     * @param value The value to resolve.
     * @return The resolved css value.
     */  	
	@Override
	public CssValue resolveValue(XmlElement element, ParseContext context, String property, CssStyle style, CssValue value, int parent) {
		// If the position value is absolute or fixed, float is set to none.
		CssValue display = context.computeValue(element, property, context.getDefaultValue(PropertyKind.POSITION));
		// If the value computed from the POSITION default is absolute or fixed, the result is none
		// whatever float was declared. In that case the keyword base class is never consulted.
		if (CssValue.isEqual(display, CssValues.absolute) || CssValue.isEqual(display, CssValues.fixed)) {
			return CssValues.none;
		}
		// Otherwise resolve as a regular keyword property.
		return super.resolveValue(element, context, property, style, value, parent);
	}
}
