/*
 * Declares border-image-repeat as a non-inherited property whose value is always held as a
 * CssValueList of one or two repeat keywords. Parsing walks the linked token chain and collects
 * one parsed value per token. It rejects more than two values. Resolving turns a single value into
 * a pair before handing the list to the superclass, so later code can rely on two entries.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.parser.ValueParser;
import com.belvovio.comparison.internal.css.parser.ValueToken;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class BorderImageRepeatProperty extends AbstractProperty
{
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("stretch", CssValues.stretch);
        keywords.put("repeat", CssValues.repeat);
        keywords.put("round", CssValues.round);
        keywords.put("space", CssValues.space);
    }

    @Override
    public String getPropertyName()
    {
        return "border-image-repeat";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.borderImageRepeat;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Builds a new one-item list on each call; resolveValue then widens it to the stretch
        // stretch pair.
        return new CssValueList(new CssValue[] { CssValues.stretch });
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }

    @Override
    public CssValue parse(ValueToken reader, ParseContext context)
    {
        CssValueList list = new CssValueList();
        // Each token is parsed on its own by the superclass, and the next one is reached through
        // getNext; a null reader yields an empty list, which passes the length check below.
        while (reader != null)
        {
            list.addItem(super.parse(reader, context));
            reader = reader.getNext();
        }
        // Only the count is checked here, for example "repeat round space" gives three items and
        // is rejected with the list's CSS text.
        if (list.getLength() > 2)
        {
            throw ValueParser.invalidPropertyValue(list.getCSSText());
        }
        return list;
    }

    @Override
    public CssValue resolveValue(XmlElement2 element, ParseContext context, String pseudoElement, CssStyle style, CssValue value, int recursionLevel)
    {
        // Assumes the value is a CssValueList, as produced by parse or getInitialValue; any other
        // type fails the cast.
        CssValueList list = (CssValueList)value;
        if (list.getLength() == 1)
        {
            // Copies the single value into the second slot, so "round" becomes "round round"; this
            // changes the passed list itself.
            list.addItem(list.getValue(0));
        }
        return super.resolveValue(element, context, pseudoElement, style, list, recursionLevel);
    }
}
