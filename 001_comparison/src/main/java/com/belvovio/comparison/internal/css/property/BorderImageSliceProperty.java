/*
 * Declares border-image-slice as a non-inherited property whose value is a CssValueList. Parsing
 * gathers one superclass-parsed value per token in the chain. The keyword map holds only fill, and
 * the initial value is a one-item list.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.parser.ValueToken;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class BorderImageSliceProperty extends NamedReferenceParser
{
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("fill", CssValues.fill);
    }

    @Override
    public String getPropertyName()
    {
        return "border-image-slice";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.borderImageSlice;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Returns a new list on each call, so callers can change it without affecting other
        // elements.
        return new CssValueList(new CssValue[] { CssValues.hundredLength2 });
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }

    @Override
    public CssValue parse(ValueToken reader, ParseContext context)
    {
        // Unlike border-image-repeat, no limit on the number of items is enforced here; every
        // token in the chain is parsed by the superclass and appended in order.
        CssValueList list = new CssValueList();
        while (reader != null)
        {
            list.addItem(super.parse(reader, context));
            reader = reader.getNext();
        }
        return list;
    }
}
