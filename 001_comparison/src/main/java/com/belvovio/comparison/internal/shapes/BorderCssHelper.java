/*
 * Builds a CSS border shorthand string from a fill style's width, dash style and solid stroke
 * colour, and returns an empty string when no border applies.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.StringUtil;

class BorderCssHelper {
    public static String getBorderCss(final FillStyle2 fillStyle2) {
        // A border is produced only when the style index is set (not -1) and the stroke's fill
        // type is 1; that case casts the stroke to SolidStroke. For example, dash style 1 yields
        // "<width>px dotted <css colour>".
        if (fillStyle2.getStyleIndex() != -1 && fillStyle2.getStroke().getFillType() == 1) {
            return StringUtil.format("{0}px {1} {2}", FloatFormat.format(fillStyle2.getWidth()), getBorderStyleName(fillStyle2.getDashStyle()), ColorFormatter.toCssColor(((SolidStroke) fillStyle2.getStroke()).getColor().toArgb()));
        }
        return "";
    }

    public static String getBorderStyleName(final byte b) {
        // Dash codes 2, 3 and 7 map to dashed, 1 and 8 map to dotted, and every other code,
        // including 0 and negatives, maps to solid.
        switch (b) {
            case 2:
            case 3:
            case 7: {
                return "dashed";
            }
            case 1:
            case 8: {
                return "dotted";
            }
            default: {
                return "solid";
            }
        }
    }
}
