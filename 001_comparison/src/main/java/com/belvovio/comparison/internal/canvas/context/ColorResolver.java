/*
 * Resolves a CSS colour string to an ArgbColor by letting the element's document parse a one-line
 * color declaration in the element's context. The keyword currentColor is first replaced by the
 * text of the element's own color property. A colour the parser cannot resolve raises
 * UnsupportedTypeException.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;

public class ColorResolver {
    public static ArgbColor parseColor(String style, HtmlElement element) {
        if (!StringUtils.isEmpty(style) && StringUtils.equals(style, "currentColor")) {
            style = element.getStyle().getProperty("color").getCSSText();
        }

        // For the style "red" the parsed text is "color:red".
        CssStyle resolver = (CssStyle) element.getOwnerDocument().getStyleFactory().getParser().parse(StringUtils.format("color:{0}", new Object[]{style}), element);
        if (!StringUtils.isEmpty(resolver.getColor())) {
            return ((CssUnitValue)resolver.getProperty("color")).getRgb().toArgb();
        } else {
            throw new UnsupportedTypeException(StringUtils.format("Style '{0}' is not valid", new Object[]{style}));
        }
    }
}
