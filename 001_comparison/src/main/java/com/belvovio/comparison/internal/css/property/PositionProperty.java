package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

/**
 * A Parser for the style `position`.
 */
public class PositionProperty extends AbstractProperty
{
	/**
	 * A single static map is shared by all instances, and the static block below fills it when the
	 * class loads.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		return "position";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.POSITION;
	}

	/**
	 * Gets a value indicating whether the style sheet property should be
	 * inherited.
	 *
	 * @return The inherited flag.
	 */
	public boolean isInherited()
	{
		return false;
	}

	/**
	 * Gets the initial value of the property.
	 *
	 * @return Normally the initial value.
	 */
	public CssValue getInitialValue()
	{
		// This is the same object that is registered for the keyword "static", so a parsed
		// `static` and the initial value compare as one value.
		return CssValues.staticPosition;
	}

	/**
	 * Gets the map that contains the acceptable keywords and the associated
	 * output.
	 *
	 * @return The map of keywords.
	 */
	public KeywordMap<CssValue> getKeywordMap()
	{
		return keywordValues;
	}

	static
	{
		// Only these four keywords are in the map. Any other keyword gets no entry from
		// getKeywordMap.
		keywordValues.put("static", CssValues.staticPosition);
		keywordValues.put("relative", CssValues.relative);
		keywordValues.put("absolute", CssValues.absolute);
		keywordValues.put("fixed", CssValues.fixed);
	}
}
