/*
 * Captures four fields of a computed style as a key for glyph caches, with hashCode and equals
 * agreeing on the same four values.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.engine.fontstyle.PropertyValueBase;
import com.belvovio.comparison.internal.c.a.h.f.xml.HashCombiner;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.DomUtils;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.Equatable;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.IntUtil;

public class StyleKey implements Equatable<StyleKey> {

    private final int fontSize;
    private final CssValue color;
    private final int weight;
    private final CssValue fontStyle;

    /**
     * The fields are copied at construction, so reassigning the style's fields later does not
     * alter an existing key.
     */
    public StyleKey(PropertyValueBase style) {
        fontStyle = style.endValue;
        weight = style.weight;
        color = style.fallback;
        fontSize = style.index;

    }

    @Override
    public int hashCode() {
        // Both CssValue fields are dereferenced, so hashing a key built from a style whose
        // fallback or endValue is null throws NullPointerException.
        return HashCombiner.combineHash4(IntUtil.hash(fontSize), color.hashCode(), IntUtil.hash(weight), fontStyle.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        return matches(TypeUtils.cast(obj, StyleKey.class));
    }

    public boolean matches(StyleKey other) {
        // equals passes the cast result here, so a null is rejected. The identity check then
        // short-circuits before the fields are compared.
        if (DomUtils.isSame(null, other)) {
            return false;
        }
        if (DomUtils.isSame(this, other)) {
            return true;
        }

        return fontSize == other.fontSize && CssValue.isEqual(color, other.color) && weight == other.weight && CssValue.isEqual(fontStyle, other.fontStyle);
    }
}
