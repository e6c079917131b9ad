/*
 * Declares "clip-rule", an inherited property whose initial value is nonzero. It supplies
 * AbstractProperty with a two-entry keyword table, nonzero and evenodd, which AbstractProperty
 * uses for parsing.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ClipRuleProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "clip-rule";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.CLIP_RULE;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.nonzero;
	}


	/**
	 * Filled once by the static block and returned by reference from getKeywordMap. The initial
	 * value nonzero is also one of its keys, so it maps to the same constant when written
	 * explicitly.
	 */
	private static KeywordMap<CssValue> clipRuleKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		clipRuleKeywords.put("nonzero", CssValues.nonzero);
		clipRuleKeywords.put("evenodd", CssValues.evenodd);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return clipRuleKeywords;
	}
}
