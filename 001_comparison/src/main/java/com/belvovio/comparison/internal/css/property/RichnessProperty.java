package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.core.markup.html.css.platform.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;

/**
 * A Parser for the style `richness`.
 */
public class RichnessProperty extends NumericValueParser
{
	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		return "richness";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.RICHNESS;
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
		return CssValues.fiftyLength1;
	}

	/**
	 * Unlike pitch-range, richness enforces its 0 to 100 bound at parse time and raises an error
	 * instead of falling back.
	 */
	public CssValue parseValue(CssReader reader, ParseContext context)
	{
		// A result that is not an AbstractCssValue becomes null, skips both checks, and is
		// returned as null.
		AbstractCssValue value = TypeUtils.castOrNull(super.parseValue(reader, context), AbstractCssValue.class);
		if (value != null)
		{
			// unit type 1 is a plain number
			if ((value.getUnitType() & 0xFFFF) != 1)
			{
				throw ParseErrors.invalidPropertyValue(value.getCSSText());
			}

			float floatValue = value.getFloatValue(1);
			// For example, 150 or -1 fails the parse, while 0, 50 and 100 pass.
			if (floatValue < 0 || floatValue > 100)
			{
				throw ParseErrors.invalidPropertyValue(value.getCSSText());
			}
		}

		return value;
	}
}
