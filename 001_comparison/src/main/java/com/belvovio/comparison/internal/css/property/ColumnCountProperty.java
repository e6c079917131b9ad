/*
 * Declares the non-inherited "column-count" property, initially auto, built on
 * NamedReferenceParser. The only keyword it registers is auto; every other form of value is left
 * to the parent parser.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;

public class ColumnCountProperty extends NamedReferenceParser
{
	@Override
	public String getPropertyName()
	{
		return "column-count";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.COLUMN_COUNT;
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

	/**
	 * A single-entry table, filled once at class load and shared by all instances through
	 * getKeywordMap.
	 */
	private static KeywordMap<CssValue> columnCountKeywords = new KeywordMap<CssValue>(CssValue.class);
	static
	{
		columnCountKeywords.put("auto", CssValues.auto);
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return columnCountKeywords;
	}
}
