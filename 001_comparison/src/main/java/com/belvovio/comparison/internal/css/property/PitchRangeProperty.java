/*
 * Parses and resolves pitch-range as an inherited numeric property whose initial value is
 * CssValues.fiftyLength1. Parsing delegates to NumericValueParser, passes the empty value through
 * unchanged, and rejects any other result whose unit type is not 1. Resolution does not fail on
 * out-of-range numbers; it replaces values outside 0 to 100 with the initial value.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;

public class PitchRangeProperty extends NumericValueParser
{
	@Override
	public String getPropertyName()
	{
		return "pitch-range";
	}

	@Override
	public PropertyKind getValueType()
	{
		return PropertyKind.PITCH_RANGE;
	}

	@Override
	public boolean isInherited()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.fiftyLength1;
	}

	@Override
	public CssValue parseValue(CssReader reader, ParseContext context)
	{
		CssValue result = super.parseValue(reader, context);
		if (CssValue.isEqual(result, CssValues.emptyValue))
		{
			return result;
		}

		// Any non-empty result is cast to CssUnitValue. The mask keeps only the low 16 bits of the
		// unit type for the comparison.
		CssUnitValue unit = (CssUnitValue)result;
		// unit type 1 is a plain number
		if ((unit.getUnitType() & 0xFFFF) != 1)
		{
			throw invalidPropertyValue(unit.toString());
		}

		return result;
	}

	@Override
	public CssValue resolveValue(XmlElement2 element, ParseContext context, String pseudoElement, CssStyle style, CssValue value, int kind)
	{
		// A null value is handed to the base resolution unchanged.
		if (value == null)
		{
			return super.resolveValue(element, context, pseudoElement, style, value, kind);
		}
		
		AbstractCssValue number = (AbstractCssValue)value;
		// The range check is inclusive, so 0 and 100 are kept, while -1 or 100.5 resolve to
		// fiftyLength1. The number is read with getFloatValue(1).
		float floatValue = number.getFloatValue(1);
		if (floatValue < 0 || floatValue > 100)
		{
			// return initial
			return CssValues.fiftyLength1;
		}

		return number;
	}
}
