/*
 * Defines the non-inherited page-break-before property as a keyword-only property: the static
 * table holds five accepted words, and AbstractProperty reads it through getKeywords for matching.
 * The initial value is auto.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PageBreakBefore extends AbstractProperty {
    /**
     * Built once when the class loads and shared by all instances; it maps auto, always, avoid,
     * left and right to their CssValue constants.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        PageBreakBefore.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        PageBreakBefore.keywords.add("auto", CssValue.auto);
        PageBreakBefore.keywords.add("always", CssValue.always);
        PageBreakBefore.keywords.add("avoid", CssValue.avoid);
        PageBreakBefore.keywords.add("left", CssValue.left);
        PageBreakBefore.keywords.add("right", CssValue.right);
    }
    
    @Override
    public String getPropertyName() {
        return "page-break-before";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAGE_BREAK_BEFORE;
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
        return PageBreakBefore.keywords;
    }
}
