package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.core.markup.html.css.base.ListPropertyBase;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

/**
 * A Parser for the style `quotes`.
 */
public class QuotesProperty extends ListPropertyBase
{
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

	/**
	 * Gets the name of the property.
	 *
	 * @return The name of the property.
	 */
	public String getPropertyName()
	{
		return "quotes";
	}

	/**
	 * Gets the type of this property.
	 *
	 * @return The type of the property.
	 */
	public PropertyKind getValueType()
	{
		return PropertyKind.QUOTES;
	}

	/**
	 * Gets a value indicating whether the style sheet property should be
	 * inherited.
	 *
	 * @return The inherited flag.
	 */
	public boolean isInherited()
	{
		return true;
	}

	/**
	 * Gets the initial value of the property.
	 *
	 * @return Normally the initial value.
	 */
	public CssValue getInitialValue()
	{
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

	public CssValue parseValue(CssReader reader, ParseContext context)
	{
		CssValue value;
		// Only two forms are accepted: one keyword, or a run of strings. Any other first token
		// type is rejected.
		switch (reader.getType())
		{
			// keyword
			case 35:
				// An unknown keyword throws instead of returning null, so callers never receive a
				// null value.
				value = getKeywordMap().get(reader.getStringValue());
				if (value == null)
				{
					throw unknownKeyword(reader.getStringValue());
				}

				return value;
			// sequence of quote strings, taken in pairs
			case 36:
				CssValueList list = new CssValueList();
				do
				{
					// Each quote string is stored through StringValue.createIdentifier.
					list.addItem(StringValue.createIdentifier(reader.getStringValue()));
					reader = reader.getNext();
					// Every following token must also be a string. A token of any other type stops
					// the parse with an error.
					if (reader != null && reader.getType() != 36)
					{
						throw unexpectedType(reader.getType());
					}
				} while (reader != null);

				// Strings are taken in open/close pairs, so an odd count is invalid. For example,
				// with three strings the error names the third, unpaired one.
				if (list.getLength() % 2 == 1)
				{
					throw invalidPropertyValue(list.getValue(list.getLength() - 1).getCSSText());
				}

				return list;
			default:
				throw unexpectedType(reader.getType());
		}
	}

	static
	{
		keywordValues.put("none", CssValues.none);
	}
}
