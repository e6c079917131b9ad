/*
 * Declares writing-mode as an inherited property with an initial value of horizontal-tb. It
 * accepts both current and legacy keywords. Parsing matches against the keyword map, and at
 * resolve time the legacy keywords are folded into horizontal-tb or vertical-rl, so values
 * computed after that step hold only the current forms.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.util.KeywordList;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class WritingModeProperty extends AbstractProperty
{
	/**
	 * The order of these names fixes the indices that resolveValue switches on, so reordering or
	 * inserting entries changes how they resolve.
	 */
	private static final KeywordList writingModeKeywords = new KeywordList("lr", "lr-tb", "rl", "rl-tb", "tb", "tb-rl");
    /**
     * Holds legacy keywords as well, so they can be parsed before resolveValue maps them.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("horizontal-tb", CssValues.horizontalTb);
        keywords.put("vertical-rl", CssValues.verticalRl);
        keywords.put("vertical-lr", CssValues.verticalLr);
        keywords.put("sideways-rl", CssValues.sidewaysRl);
        keywords.put("sideways-lr", CssValues.sidewaysLr);
        keywords.put("lr", CssValues.lr);
        keywords.put("lr-tb", CssValues.lrTb);
        keywords.put("rl", CssValues.rl);
        keywords.put("rl-tb", CssValues.rlTb);
        keywords.put("tb", CssValues.tb);
        keywords.put("tb-rl", CssValues.tbRl);
    }

    @Override
    public String getPropertyName() 
    {
    	return "writing-mode";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.writingMode;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.horizontalTb;
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }

    // Legacy writing-mode keywords map onto their modern equivalents
    @Override
    public CssValue resolveValue(XmlElement2 element, ParseContext context, String pseudoElement, CssStyle style, CssValue value, int recursionLevel)
    {
    	// The lookup uses the value's CSS text; for example "rl-tb" is at index 3 and becomes
    	// horizontal-tb, while "tb-rl" at index 5 becomes vertical-rl.
    	switch (writingModeKeywords.indexOf(value.getCSSText()))
        {
            case 0:
            case 1:
            case 2:
            case 3:
                return CssValues.horizontalTb;

            case 4:
            case 5:
                return CssValues.verticalRl;
        }
        // Text not in the legacy list, such as vertical-lr or sideways-rl, falls through to the
        // superclass.
        return super.resolveValue(element, context, pseudoElement, style, value, recursionLevel);
    }
}
