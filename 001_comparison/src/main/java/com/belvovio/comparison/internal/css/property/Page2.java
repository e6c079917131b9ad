/*
 * Defines the inherited page property, whose only keyword is auto; AbstractProperty matches input
 * through getKeywords, and the initial value is also auto.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class Page2 extends AbstractProperty {
    /**
     * Filled once by the static initializer with a single auto entry, so no other keyword is in
     * the table.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        Page2.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        Page2.keywords.add("auto", CssValue.auto);
    }
    
    @Override
    public String getPropertyName() {
        return "page";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAGE;
    }
    
    @Override
    public boolean isInherited() {
        return true;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.auto;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return Page2.keywords;
    }
}
