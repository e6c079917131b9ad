package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.markup.html.css.base.KeywordMapPropertyBase;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

/**
 * A Parser for the style `rest-after`.
 */
public class RestAfterProperty extends KeywordMapPropertyBase
{
	/**
	 * A static map shared by all instances, filled once by the static block.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		return "rest-after";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.REST_AFTER;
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
		// The initial value is the same object registered under "none".
		return CssValues.none;
	}

	/**
	 * Gets the map that contains the named references.
	 *
	 * @return The map of members.
	 */
	public KeywordMap<CssValue> getKeywordMap()
	{
		return keywordValues;
	}

	/**
	 * These six keywords are the only accepted values. The `rest` shorthand writes this property
	 * from its second token, or from its only token.
	 */
	static
	{
		keywordValues.put("none", CssValues.none);
		keywordValues.put("x-weak", CssValues.xWeak);
		keywordValues.put("weak", CssValues.weak);
		keywordValues.put("medium", CssValues.medium);
		keywordValues.put("strong", CssValues.strong);
		keywordValues.put("x-strong", CssValues.xStrong);
	}
}
