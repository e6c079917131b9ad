/*
 * Declares the inherited "color-interpolation-filters" property with initial value linearrgb, plus
 * the keyword table AbstractProperty uses to parse it. The table matches the one for
 * color-interpolation in this package; the two properties differ only in name, kind and initial
 * value.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ColorInterpolationFiltersProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "color-interpolation-filters";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.COLOR_INTERPOLATION_FILTERS;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.linearrgb;
	}

	/**
	 * Static and filled once at class load. It maps auto, srgb and linearrgb to their shared
	 * CssValues constants, so auto stays a separate choice from the linearrgb default.
	 */
	private static KeywordMap<CssValue> colorInterpolationFiltersKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		colorInterpolationFiltersKeywords.put("auto", CssValues.auto);
		colorInterpolationFiltersKeywords.put("srgb", CssValues.srgb);
		colorInterpolationFiltersKeywords.put("linearrgb", CssValues.linearrgb);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return colorInterpolationFiltersKeywords;
	}
}
