/*
 * Declares the inherited "color-rendering" property with initial value auto, leaving parsing to
 * AbstractProperty and its keyword table.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ColorRenderingProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "color-rendering";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.COLOR_RENDERING;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.auto;
	}

	/**
	 * Holds three entries: auto, optimizeSpeed and optimizeQuality, keyed with the mixed-case
	 * spellings as written. The map is static, filled once at class load, and getKeywordMap
	 * returns this same object.
	 */
	private static KeywordMap<CssValue> colorRenderingKeywords = new KeywordMap<CssValue>(CssValue.class);

	static
	{
		colorRenderingKeywords.put("auto", CssValues.auto);
		colorRenderingKeywords.put("optimizeSpeed", CssValues.optimizeSpeed);
		colorRenderingKeywords.put("optimizeQuality", CssValues.optimizeQuality);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return colorRenderingKeywords;
	}
}
