/*
 * Declares word-wrap as an inherited, keyword-only property. It accepts normal or break-word, with
 * normal as the initial value, and relies on KeywordProperty for parsing.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.parsers.KeywordProperty;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class WordWrapProperty extends KeywordProperty
{
	/**
	 * Filled once in the static block with the two accepted keywords and shared by all instances.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("normal", CssValues.normal);
        keywords.put("break-word", CssValues.breakWord);
    }

    @Override
    public String getPropertyName()
    {
        return "word-wrap";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.wordWrap;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }
}
