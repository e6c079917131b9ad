/*
 * Part of the spreadsheet engine stand-in: unit conversions (column widths in characters, row
 * heights in points, pixels at 96 dpi) and text measuring with AWT font metrics.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

final class SheetMetrics {
    static final double DEFAULT_COLUMN_WIDTH = 8.43;
    static final double DEFAULT_ROW_HEIGHT = 15.0;
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    private SheetMetrics() {
    }

    static int columnPixels(double widthInCharacters) {
        return widthInCharacters <= 0 ? 0 : (int) Math.round(widthInCharacters * 7 + 5);
    }

    static int rowPixels(double heightInPoints) {
        return (int) Math.round(heightInPoints * 96.0 / 72.0);
    }

    static Font awtFont(SheetFont font) {
        int style = (font.bold ? Font.BOLD : 0) | (font.italic ? Font.ITALIC : 0);
        return new Font(font.name, style, Math.max(1, font.size));
    }

    static synchronized int textWidth(String text, SheetFont font) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return MEASURE.getFontMetrics(awtFont(font).deriveFont(font.size * 96f / 72f)).stringWidth(text);
    }
}
