/*
 * Declares z-index as a non-inherited property that accepts auto or a value parsed by
 * NamedReferenceParser, with auto as the initial value. Parsing then rejects unit values whose
 * unit type, masked to its low 16 bits, is not 1 or 23. It also rejects any LengthValue.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.parser.ValueParser;
import com.belvovio.comparison.internal.css.parser.ValueToken;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.util.TypeUtils;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class ZIndexProperty extends NamedReferenceParser
{
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
	
	static {
		keywords.put("auto", CssValues.auto);
	}

    @Override
    public String getPropertyName()
    {
        return "z-index";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.zIndex;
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

    @Override
    public CssValue parse(ValueToken reader, ParseContext context)
    {
        CssValue value = super.parse(reader, context);
        // Only the low 16 bits of the unit type are compared, so for example 0x10017 counts as 23
        // and skips the checks below.
        if (value.getNodeKind() == 1 && (((CssUnitValue)value).getUnitType() & 0xFFFF) != 23)
        {
            // The cast result is null when the value is not an AbstractCssValue, and in that case
            // the value is returned unchecked.
            AbstractCssValue abstractValue = TypeUtils.cast(value, AbstractCssValue.class);
            // Rejects the value when its masked unit type is anything other than 1, or when it is
            // a LengthValue even with unit type 1.
            if (abstractValue != null && ((abstractValue.getUnitType() & 0xFFFF) != 1 || TypeUtils.isInstanceOf(abstractValue, LengthValue.class)))
            {
                throw ValueParser.invalidPropertyValue(abstractValue.getCSSText());
            }
        }
        return value;
    }
}
