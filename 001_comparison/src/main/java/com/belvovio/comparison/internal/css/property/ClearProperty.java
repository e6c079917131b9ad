/*
 * Describes the non-inherited "clear" property to the shared property machinery: its name, kind
 * and initial value none. Parsing is left to AbstractProperty, which reaches this class's fixed
 * table of four keywords (none, left, right, both) through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ClearProperty extends AbstractProperty
{
	@Override
	public String getPropertyName()
	{
		return "clear";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.CLEAR;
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
	 * The static block below fills this map once, and every instance shares it. getKeywordMap
	 * returns this same map object, so an entry added through it would affect every user of the
	 * class.
	 */
	private static KeywordMap<CssValue> clearKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		clearKeywords.put("none", CssValues.none);
		clearKeywords.put("left", CssValues.left);
		clearKeywords.put("right", CssValues.right);
		clearKeywords.put("both", CssValues.both);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return clearKeywords;
	}
}
