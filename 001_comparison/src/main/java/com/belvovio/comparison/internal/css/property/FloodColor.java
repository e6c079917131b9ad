package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.engine.common.html.css.base.ColorPropertyBase;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.engine.common.html.dom.XmlElement;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * An implementation of 'flood-color' property.
 */
public class FloodColor extends ColorPropertyBase {

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */  
	@Override
	public String getPropertyName() {
		return "flood-color";
	}

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */  
	@Override
	public PropertyKind getKind() {
		return PropertyKind.FLOOD_COLOR;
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
		// This initial value is reported to callers. resolveValue itself resolves a missing or
		// initial value through the color property rather than substituting this one.
		return CssValues.blackColor;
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
		// A missing, currentcolor or initial value resolves to the color property.
		if (value == null || CssValue.isEqual(CssValues.currentcolor, value) || CssValue.isEqual(CssValues.initial, value)) {
			// Unlike background-color, a missing, initial or currentcolor value is computed from
			// the COLOR default and returned early, without reaching the base class.
			CssValue black = context.getDefaultValue(PropertyKind.COLOR);
			return context.computeValue(element, property, black);
		}
		// Only declared colors other than currentcolor and initial reach the base resolution.
		return super.resolveValue(element, context, property, style, value, parent);
	}

}
