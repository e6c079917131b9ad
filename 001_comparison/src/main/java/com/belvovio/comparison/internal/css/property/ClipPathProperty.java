/*
 * Declares the non-inherited "clip-path" property with initial value none, relying on
 * KeywordPropertyBase for parsing. Its keyword table holds only the single entry none.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ClipPathProperty extends KeywordPropertyBase
{
	@Override
	public String getPropertyName()
	{
		return "clip-path";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.CLIP_PATH;
	}

	@Override
	public boolean isInheritable()
	{
		return false;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.none;
	}

	/**
	 * Static and filled once when the class loads. The one key maps to the same CssValues.none
	 * constant that getInitialValue returns.
	 */
	private static KeywordMap<CssValue> clipPathKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		clipPathKeywords.put("none", CssValues.none);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return clipPathKeywords;
	}
}
