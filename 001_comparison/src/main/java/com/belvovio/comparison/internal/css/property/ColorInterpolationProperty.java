/*
 * Declares the inherited "color-interpolation" property, whose initial value is srgb. It gives
 * AbstractProperty a keyword table of auto, srgb and linearrgb to parse with.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ColorInterpolationProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "color-interpolation";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.COLOR_INTERPOLATION;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.srgb;
	}

	/**
	 * Shared by all instances and filled once by the static block. The initial value srgb is among
	 * its keys and maps to the same constant that getInitialValue returns.
	 */
	private static KeywordMap<CssValue> colorInterpolationKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		colorInterpolationKeywords.put("auto", CssValues.auto);
		colorInterpolationKeywords.put("srgb", CssValues.srgb);
		colorInterpolationKeywords.put("linearrgb", CssValues.linearrgb);
	}
	
	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return colorInterpolationKeywords;
	}
}
