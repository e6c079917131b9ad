/*
 * Defines the inherited pitch property on KeywordNumericProperty. The class supplies a five-word
 * keyword table from x-low to x-high, which the base class reads through getKeywords, and the
 * initial value is medium.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.external.engine.html.cssom.base.KeywordNumericProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class Pitch extends KeywordNumericProperty
{
    /**
     * Filled once by the static initializer and shared by all instances; it maps each pitch
     * keyword to its CssValue constant.
     */
    private static KeywordMap<CssValueBase> keywords;
    
    static {
        Pitch.keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        Pitch.keywords.add("x-low", CssValue.xLow);
        Pitch.keywords.add("low", CssValue.low);
        Pitch.keywords.add("medium", CssValue.medium);
        Pitch.keywords.add("high", CssValue.high);
        Pitch.keywords.add("x-high", CssValue.xHigh);
    }
    
    @Override
    public String getPropertyName() {
        return "pitch";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PITCH;
    }
    
    @Override
    public boolean isInherited() {
        return true;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.medium;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return Pitch.keywords;
    }
}
