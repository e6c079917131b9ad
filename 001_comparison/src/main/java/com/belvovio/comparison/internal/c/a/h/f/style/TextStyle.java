/*
 * Turns a CssStyle into the argument list that the PropertyValueBase constructor expects. It reads
 * each property once and substitutes a fixed default when the property is absent. The helpers are
 * static because they run before the superclass constructor. The font size is passed as an int
 * scaled by 1000 from points.
 */
package com.belvovio.comparison.internal.c.a.h.f.style;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.render.base.system.util.TypeUtils;
import com.belvovio.comparison.internal.html.engine.fontstyle.PropertyValueBase;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.core.engine.render.base.properties.PropertyKind;
import com.belvovio.comparison.internal.core.engine.render.base.paths.CssResolver;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.value.StringValue;

public class TextStyle extends PropertyValueBase {

    /**
     * The superclass fixes the argument order: families, background, highlight, text color, size,
     * a constant style/weight keyword list, then underline.
     */
    public TextStyle(CssStyle style) {
        super(
                getFontFamilies(style),
                getBackgroundColor(style),
                getHighlightColor(style),
                getTextColor(style),
                getFontSize(style),
                new CssValueList(new CssValue[]{CssValues.Keywords.style, CssValues.Keywords.weight}), getUnderlineColor(style));
    }

    private static CssValue getTextColor(CssStyle style) {
        CssValue textColor = style.get(PropertyKind.TEXT_COLOR);
        // A missing value and the keyword normal both map to fourHundredLength1, and bold returns
        // sevenHundredLength1 at once. Anything else passes through unchanged.
        if (textColor == null || CssValue.isEqual(textColor, CssValues.Keywords.normal)) {
            textColor = CssValues.Keywords.fourHundredLength1;
        } else if (CssValue.isEqual(textColor, CssValues.Keywords.bold)) {
            return CssValues.Keywords.sevenHundredLength1;
        }
        return textColor;
    }

    private static int getFontSize(CssStyle style) {
        CssValue fontSize = style.get(PropertyKind.FONT_SIZE);
        if (fontSize == null) {
            // Returned as is, without passing through the resolver or the scaling below.
            return 7500;
        }
        // The size is resolved with a null context and StringUtils.DEFAULT, read in points, then
        // multiplied by 1000 before TypeUtils.toInt; a 12pt size passes 12000.0.
        double pt = CssResolver.resolve(fontSize, null, StringUtils.DEFAULT).getValue(CssLength.PT);
        return TypeUtils.toInt(pt * 1000.0, 14);
    }

    private static CssValue getBackgroundColor(CssStyle style) {
        CssValue backgroundColor = style.get(PropertyKind.BACKGROUND_COLOR);
        // With no background color set this returns the keyword normal, the same fallback the
        // highlight and underline helpers use.
        if (backgroundColor == null) {
            return CssValues.Keywords.normal;
        }
        return backgroundColor;
    }

    private static CssValue getHighlightColor(CssStyle style) {
        CssValue highlightColor = style.get(PropertyKind.HIGHLIGHT_COLOR);
        if (highlightColor == null) {
            return CssValues.Keywords.normal;
        }
        return highlightColor;
    }

    private static CssValueList getFontFamilies(CssStyle style) {
        CssValue family = style.get(PropertyKind.FONT_FAMILIES);
        // Without a family the list holds the single string sans-serif. A value that is present
        // must be a CssValueList, or the cast throws ClassCastException.
        if (family == null) {
            return new CssValueList(new CssValue[] {StringValue.createString("sans-serif")});
        }
        return (CssValueList)family;
    }

    private static CssValue getUnderlineColor(CssStyle style) {
        CssValue underlineColor = style.get(PropertyKind.UNDERLINE_COLOR);
        if (underlineColor == null) {
            return CssValues.Keywords.normal;
        }
        return underlineColor;
    }

}
