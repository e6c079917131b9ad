/*
 * Defines the non-inherited page-policy property as keyword-only: start, first and last are the
 * accepted words, AbstractProperty reaches them through getKeywords, and the initial value is
 * start.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PagePolicy extends AbstractProperty {
    /**
     * Built once by the static initializer and shared by all instances; it maps each of the three
     * words to its CssValue constant.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        PagePolicy.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        PagePolicy.keywords.add("start", CssValue.start);
        PagePolicy.keywords.add("first", CssValue.first);
        PagePolicy.keywords.add("last", CssValue.last);
    }
    
    @Override
    public String getPropertyName() {
        return "page-policy";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAGE_POLICY;
    }
    
    @Override
    public boolean isInherited() {
        return false;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.start;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return PagePolicy.keywords;
    }
}
