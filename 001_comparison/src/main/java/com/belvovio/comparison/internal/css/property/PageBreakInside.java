/*
 * Defines the non-inherited page-break-inside property, which accepts only the keywords avoid and
 * auto through the table that AbstractProperty reads via getKeywords. The initial value is auto.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PageBreakInside extends AbstractProperty {
    /**
     * Filled once by the static initializer with two entries, so always, left and right are absent
     * here, unlike the before and after tables.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        PageBreakInside.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        PageBreakInside.keywords.add("avoid", CssValue.avoid);
        PageBreakInside.keywords.add("auto", CssValue.auto);
    }
    
    @Override
    public String getPropertyName() {
        return "page-break-inside";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAGE_BREAK_INSIDE;
    }
    
    @Override
    public boolean isInherited() {
        return false;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.auto;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return PageBreakInside.keywords;
    }
}
