/*
 * Declares border-image-source as a non-inherited property with an initial value of none. Parsing
 * comes from GradientParser, and the keyword map supplied through getKeywords holds none as its
 * only entry.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.GradientParser;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class BorderImageSourceProperty extends GradientParser
{
	/**
	 * The only keyword registered for this property; it is filled once in the static block below
	 * and shared by all instances.
	 */
	private static KeywordMap<CssValue> keywords2 = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
    	keywords2.put("none", CssValues.none);
    }

    @Override
    public String getPropertyName()
    {
        return "border-image-source";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.borderImageSource;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords2;
    }
}
