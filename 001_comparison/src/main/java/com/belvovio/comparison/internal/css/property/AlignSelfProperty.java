/*
 * Declares the align-self flex property: a non-inherited value from a fixed keyword set, with an
 * initial value of auto. The property is described to the rest of the parser through its name,
 * kind, initial value and keyword map. At resolve time, auto is replaced by an align-items value
 * looked up through the parse context, and any other value goes to the superclass resolver.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class AlignSelfProperty extends AbstractProperty
{
	/**
	 * Shared by every instance and filled once by the static block; these six entries are the
	 * keywords this property exposes through getKeywords.
	 */
	private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("auto", CssValues.auto);
        keywords.put("flex-start", CssValues.flexStart);
        keywords.put("flex-end", CssValues.flexEnd);
        keywords.put("center", CssValues.center);
        keywords.put("baseline", CssValues.baseline);
        keywords.put("stretch", CssValues.stretch);
    }

    @Override
    public String getPropertyName()
    {
        return "align-self";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.alignSelf;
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

    // "auto" takes the parent's align-items value, or its initial value at the root
    @Override
    public CssValue resolveValue(XmlElement2 element, ParseContext context, String pseudoElement, CssStyle style, CssValue value, int recursionLevel)
    {
        if (CssValue.isEqual(value, CssValues.auto))
        {
            // For a pseudo-element, the element itself acts as the parent, because the
            // pseudo-element hangs off it; otherwise the real DOM parent is used.
            XmlElement2 parent = pseudoElement == null ? element.getParentElement() : element;
            if (parent == null)
            {
                return context.getProperty(PropertyKind.alignItems).getInitialValue();
            }
            else
            {
                // Asks the context for the parent's computed align-items with a null
                // pseudo-element, so the parent is treated as an ordinary element.
                return context.getComputedValue(parent, null, context.getStyle(PropertyKind.alignItems));
            }
        }
        // Keywords other than auto, and any other value, are resolved by the superclass unchanged.
        return super.resolveValue(element, context, pseudoElement, style, value, recursionLevel);
    }
}
