/*
 * Turns a space-separated border value into a width, a line-style code and a color, then converts
 * that parsed result into a Border3 line. parse fills or creates a BorderStyle, toLine reads its
 * three fields, and createDefault is toLine with a zero distance. When the built line matches
 * Border3.defaultInstance it is flagged nil, so callers can tell an effectively empty border.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.NumberHelper;
import com.belvovio.comparison.internal.datetime.StringHelper;

/**
 * Parsed CSS border value ("1px solid #808080").
 */
final class BorderStyle {
    private double width;
    private int lineStyle;
    private ColorValue color = ColorValue.DEFAULT;

    /**
     * Reuses the given instance when non-null, so parsing several values into one object keeps the
     * fields that later values do not mention; "none" only clears the line style.
     */
    static BorderStyle parse(BorderStyle border, String value) {
        if (border == null) {
            border = new BorderStyle();
        }
        if ("none".equals(value)) {
            border.lineStyle = 0;
        } else {
            String[] parts = StringHelper.split(value, ' ');
            for (int i = 0; i < parts.length; i++) {
                String part = StringHelper.trim(parts[i]);
                // Tokens are classified in a fixed order: a color first, then a length, then a
                // style name.
                if (part.startsWith("#") || "transparent".equals(part)) {
                    border.color = XmlUtils.parseColor(part);
                } else if (XmlUtils.isLength(part)) {
                    border.width = XmlUtils.parseLength(part);
                } else if (border.lineStyle == 0) {
                    // The first recognized style name wins.
                    border.lineStyle = OdfMappings.parseLineStyle(part);
                }
            }
        }
        return border;
    }

    static Border3 toLine(BorderStyle border, double borderWidth, boolean specialBorderWidth) throws Exception {
        Border3 line = new Border3();
        if (border != null) {
            line.applyLineStyle(border.lineStyle);
            line.setColorValue(border.color);
            line.setRawWidth(XmlUtils.toLineWidth(line, border.width));
        }
        // When specialBorderWidth is set the distance is left untouched; otherwise it is converted
        // and capped at 31 before truncation to int, so a converted 40.0 becomes 31.
        if (!specialBorderWidth) {
            double normalized = XmlUtils.convertDistance(borderWidth);
            line.setRawDistance(NumberHelper.toInt(normalized > 31.0 ? 31.0 : normalized));
        }
        if (line.isSameAs(Border3.defaultInstance)) {
            line.setNil(true);
        }
        return line;
    }

    static Border3 createDefault(BorderStyle border) throws Exception {
        return toLine(border, 0.0, false);
    }

    final double getWidth() {
        return this.width;
    }

    final int getLineStyle() {
        return this.lineStyle;
    }

    final ColorValue getColor() {
        return this.color;
    }

}
