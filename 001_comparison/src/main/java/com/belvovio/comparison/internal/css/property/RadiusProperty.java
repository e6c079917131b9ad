package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;

/**
 * A Parser for the style `r`.
 */
public class RadiusProperty extends NumericValueParser
{
	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		// The property name is the single letter `r`, exactly as written.
		return "r";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.RADIUS;
	}

	/**
	 * Gets a value indicating whether the style sheet property should be
	 * inherited.
	 *
	 * @return The inherited flag.
	 */
	public boolean isInherited()
	{
		return false;
	}

	/**
	 * Gets the initial value of the property.
	 *
	 * @return Normally the initial value.
	 */
	public CssValue getInitialValue()
	{
		// No unit or range check is added here, unlike richness. Whatever the base numeric parser
		// accepts is kept.
		return CssValues.zeroLength1;
	}
}
