/*
 * Describes the align-items property to the shared property code: a keyword table built once in a
 * static block lists the accepted words, and the AbstractProperty base class reaches it through
 * getKeywords. The value is not inherited and starts as stretch.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class AlignItems extends AbstractProperty {
    /**
     * Filled by the static initializer before any instance is used and shared by all instances; it
     * maps each of five keywords to a CssValue constant, so accepting another keyword takes one
     * more add call here.
     */
    private static final KeywordMap<CssValueBase> keywords;
    
    static {
        keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        AlignItems.keywords.add("flex-start", CssValue.flexStart);
        AlignItems.keywords.add("flex-end", CssValue.flexEnd);
        AlignItems.keywords.add("center", CssValue.center);
        AlignItems.keywords.add("baseline", CssValue.baseline);
        AlignItems.keywords.add("stretch", CssValue.stretch);
    }
    
    @Override
    public String getPropertyName() {
        return "align-items";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.ALIGN_ITEMS;
    }
    
    @Override
    public boolean isInherited() {
        return false;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.stretch;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return AlignItems.keywords;
    }
}
