/*
 * Parses the non-inherited "width" property, initially auto, through NamedReferenceParser with
 * auto as its only registered keyword. parse adds two checks around the parent parse. In
 * compatibility mode, a token of type 13 or 14 must hold zero. Afterwards, any IntUnitValue or
 * LengthValue result below zero is rejected with invalidPropertyValue.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.common.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.LengthValue;

public class WidthProperty extends NamedReferenceParser
{
	@Override
	public String getPropertyName()
	{
		return "width";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.WIDTH;
	}

	@Override
	public boolean isInheritable()
	{
		return false;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.auto;
	}

	private static KeywordMap<CssValue> widthKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		widthKeywords.put("auto", CssValues.auto);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return widthKeywords;
	}

	@Override
	public CssValue parse(CssReader reader, ParseContext context)
	{
		// in compatibility mode only a zero plain number is accepted
		if (context.getEnvironment().getCompatibilityMode() != null)
		{
			// This check runs under any non-null compatibility mode. A type 13 or 14 token holding
			// 5 fails, while one holding 0 breaks out to the normal parse; other token types skip
			// the check entirely.
			switch (reader.getTokenType())
			{
				case 13:
				case 14:
					float num = reader.getFloatValue();
					if (num != 0.0F)
					{
						throw ParseErrors.invalidPropertyValue(reader.toString());
					}
					break;
			}
		}
		// This runs in every mode, so a zero accepted above still has to pass the parent's own
		// rules.
		CssValue value = super.parse(reader, context);
		AbstractCssValue abstractValue = TypeUtils.cast(value, AbstractCssValue.class);
		// The sign test reads the value in its own unit type; for example, a LengthValue of -10
		// fails while 0 passes. Results that are neither IntUnitValue nor LengthValue are returned
		// without this test.
		if (abstractValue != null && (TypeUtils.isInstance(abstractValue, IntUnitValue.class) || TypeUtils.isInstance(abstractValue, LengthValue.class)) && abstractValue.getFloatValue(abstractValue.getUnitType()) < 0.0F)
		{
			throw ParseErrors.invalidPropertyValue(abstractValue.getCSSText());
		}
		return value;
	}
}
