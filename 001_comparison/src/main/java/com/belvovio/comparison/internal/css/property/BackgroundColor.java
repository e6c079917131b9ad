package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.engine.common.html.css.base.ColorPropertyBase;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.engine.common.html.dom.XmlElement;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'background-color' property.
 */
public class BackgroundColor extends ColorPropertyBase {
    /**
     * Gets the property name.
     * 
     * @return The property name.
     */  
	@Override
	public String getPropertyName() {
		return "background-color";
	}

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */  
	@Override
	public PropertyKind getKind() {
		return PropertyKind.BACKGROUND_COLOR;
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
		return CssValues.transparentColor;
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
		// A missing or initial value resolves as transparent; currentcolor resolves to the color property.
		if (value == null || CssValue.isEqual(CssValues.initial, value)) {
			// A missing value and 'initial' both become transparent. They then go through the base
			// color resolution like any declared color.
			value = CssValues.transparentColor;
		} else if (CssValue.isEqual(CssValues.currentcolor, value)) {
			// currentcolor returns early with the value computed from the COLOR property's
			// default, skipping the base class resolution.
			CssValue color = context.getDefaultValue(PropertyKind.COLOR);
			return context.computeValue(element, property, color);
		}
		return super.resolveValue(element, context, property, style, value, parent);
	}
}
