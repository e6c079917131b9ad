/*
 * Declares pointer-events as an inherited keyword property whose initial value is visiblePainted.
 * Its accepted keywords and their values live in a static KeywordMap, filled once at class load
 * and returned by getKeywordMap, so every instance shares the same ten entries.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class PointerEventsProperty extends AbstractProperty
{
	/**
	 * A single map shared by all instances; it is written only by the static block below.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

	@Override
	public String getPropertyName()
	{
		return "pointer-events";
	}

	@Override
	public PropertyKind getValueType()
	{
		return PropertyKind.POINTER_EVENTS;
	}

	@Override
	public boolean isInherited()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		// This is the same CssValues.visiblePainted object that the map stores under
		// visiblePainted.
		return CssValues.visiblePainted;
	}

	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return keywordValues;
	}

	static
	{
		// Keys are stored exactly as written, mixed case included.
		keywordValues.put("visiblePainted", CssValues.visiblePainted);
		keywordValues.put("visibleFill", CssValues.visibleFill);
		keywordValues.put("visibleStroke", CssValues.visibleStroke);
		keywordValues.put("visible", CssValues.visible);
		keywordValues.put("painted", CssValues.painted);
		keywordValues.put("fill", CssValues.fill);
		keywordValues.put("stroke", CssValues.stroke);
		keywordValues.put("all", CssValues.all);
		keywordValues.put("none", CssValues.none);
		keywordValues.put("auto", CssValues.auto);
	}
}
