/*
 * Declares zoom as a non-inherited property that accepts auto or a value parsed by
 * NamedReferenceParser, with auto as the initial value. Only auto is registered in its keyword
 * map.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class ZoomProperty extends NamedReferenceParser
{
	/**
	 * Filled once in the static block with auto as its only entry and shared by every instance.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("auto", CssValues.auto);
    }

    @Override
    public String getPropertyName() 
    {
    	return "zoom";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.zoom;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.auto;
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }
}
