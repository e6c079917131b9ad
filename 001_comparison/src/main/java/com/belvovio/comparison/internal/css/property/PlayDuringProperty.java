/*
 * Parses play-during into a CssValueList of keyword values; the property is not inherited, and a
 * list holding auto is its initial value. The static keyword map is filled once, at class load,
 * with mix, repeat, auto and none, and is shared by every instance through getKeywordMap.
 * parseValue walks the whole reader chain and hands each token to the base keyword parser.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.css.platform.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class PlayDuringProperty extends KeywordPropertyBase
{
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);
	
	@Override
	public String getPropertyName()
	{
		return "play-during";
	}

	@Override
	public PropertyKind getValueType()
	{
		return PropertyKind.PLAY_DURING;
	}

	@Override
	public boolean isInherited()
	{
		return false;
	}

	@Override
	public CssValue getInitialValue()
	{
		// A new list is built on every call, so callers never share one initial-value instance.
		return new CssValueList(new CssValue[] { CssValues.auto });
	}
	
	@Override
	public KeywordMap<CssValue> getKeywordMap()
	{
		return keywordValues;
	}

	@Override
	public CssValue parseValue(CssReader reader, ParseContext context)
	{
		ElementList values = new ElementList();
		// The do-while parses the first token before checking the chain, so reader must be
		// non-null on entry. Tokens are appended in chain order, so "mix repeat" yields a two-item
		// list.
		do
		{
			values.addItem(super.parseValue(reader, context));
			reader = reader.getNext();
		} while (reader != null);

		return new CssValueList(values);
	}

	/**
	 * The static block runs once when the class loads.
	 */
	static
	{
		keywordValues.put("mix", CssValues.mix);
		keywordValues.put("repeat", CssValues.repeat);
		keywordValues.put("auto", CssValues.auto);
		keywordValues.put("none", CssValues.none);
	}
}
