/*
 * Declares the inherited "word-break" property with initial value normal, and hands
 * AbstractProperty a four-entry keyword table for parsing.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class WordBreakProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "word-break";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.WORD_BREAK;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.normal;
	}

	/**
	 * Filled once at class load. Hyphenated keys map to camel-case constants, for example keep-all
	 * maps to CssValues.keepAll. The initial value normal is one of the four keys.
	 */
	private static KeywordMap<CssValue> wordBreakKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		wordBreakKeywords.put("normal", CssValues.normal);
		wordBreakKeywords.put("keep-all", CssValues.keepAll);
		wordBreakKeywords.put("break-all", CssValues.breakAll);
		wordBreakKeywords.put("break-word", CssValues.breakWord);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return wordBreakKeywords;
	}
}
