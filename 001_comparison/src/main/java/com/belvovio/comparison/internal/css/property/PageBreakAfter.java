/*
 * Defines the non-inherited page-break-after property as a keyword-only property: the static table
 * lists five accepted words, and AbstractProperty reads it through getKeywords. The initial value
 * is auto.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PageBreakAfter extends AbstractProperty {
    /**
     * Built once when the class loads and shared by all instances; it holds the same five words,
     * mapped to the same CssValue constants, as the page-break-before table.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        PageBreakAfter.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        PageBreakAfter.keywords.add("auto", CssValue.auto);
        PageBreakAfter.keywords.add("always", CssValue.always);
        PageBreakAfter.keywords.add("avoid", CssValue.avoid);
        PageBreakAfter.keywords.add("left", CssValue.left);
        PageBreakAfter.keywords.add("right", CssValue.right);
    }
    
    @Override
    public String getPropertyName() {
        return "page-break-after";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAGE_BREAK_AFTER;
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
        return PageBreakAfter.keywords;
    }
}
