/*
 * Declares the inherited font-language-override property, whose initial value is the shared normal
 * constant and whose only keyword is normal; it overrides no parsing method, and
 * getNamedReferences hands out its keyword map.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.markup.html.core.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.markup.html.core.style.base.ValueProperty;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class FontLanguageOverrideProperty extends ValueProperty
{
    /**
     * Shared by every instance and filled once in the static block; "normal" maps to the same
     * constant that getInitialValue returns.
     */
    private static KeywordMap<CssValue> languageOverrideKeywords = new KeywordMap<CssValue>(CssValue.class);
    static
    {
		// Keywords
        languageOverrideKeywords.put("normal", CssValues.Constants.normal);
    }

    @Override
    public String getPropertyName()
    {
        return "font-language-override";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.FONT_LANGUAGE_OVERRIDE;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Constants.normal;
    }

    @Override
    public KeywordMap<CssValue> getNamedReferences()
    {
        return languageOverrideKeywords;
    }
}
