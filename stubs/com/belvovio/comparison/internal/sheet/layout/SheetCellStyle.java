/*
 * Stand-in for the spreadsheet engine's cell style (the engine core stands nowhere in the tree).
 * A plain value object: fill, borders, font, alignment and number format. Colors are aV values;
 * border line styles and fill patterns use the codes of the spreadsheet formats (1 thin ... 13
 * slanted dash-dot; pattern 1 solid), alignments 257 left, 259 right, 1802 center.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class SheetCellStyle {
    /** Border indexes: 1 left, 2 right, 4 top, 8 bottom, 16 diagonal down, 32 diagonal up. */
    static final int[] BORDER_INDEXES = {1, 2, 4, 8, 16, 32};

    aV foreground = aV.qU();
    aV background = aV.qU();
    int pattern;
    int horizontalAlignment;
    int verticalAlignment;
    boolean wrapText;
    String numberFormat = "General";
    SheetFont font = new SheetFont();
    final Borders borders = new Borders();

    /** One border line of a style. */
    public static class Border {
        int lineStyle;
        aV color = aV.qP();

        public aV mi() {
            return color;
        }

        public void d(aV value) {
            color = value == null ? aV.qP() : value;
        }

        public int ex() {
            return lineStyle;
        }

        public void aj(int value) {
            lineStyle = value;
        }
    }

    /** The six borders of a style, addressed by their index. */
    public static class Borders {
        final Border[] items = new Border[BORDER_INDEXES.length];

        Borders() {
            for (int i = 0; i < items.length; i++) {
                items[i] = new Border();
            }
        }

        public Border bU(int index) {
            for (int i = 0; i < BORDER_INDEXES.length; i++) {
                if (BORDER_INDEXES[i] == index) {
                    return items[i];
                }
            }
            throw new IllegalArgumentException("Unknown border index " + index);
        }
    }

    /** Copies every part of another style into this one. */
    public void o(SheetCellStyle other) {
        foreground = other.foreground;
        background = other.background;
        pattern = other.pattern;
        horizontalAlignment = other.horizontalAlignment;
        verticalAlignment = other.verticalAlignment;
        wrapText = other.wrapText;
        numberFormat = other.numberFormat;
        font = other.font.copy();
        for (int i = 0; i < borders.items.length; i++) {
            borders.items[i].lineStyle = other.borders.items[i].lineStyle;
            borders.items[i].color = other.borders.items[i].color;
        }
    }

    public void copy(SheetCellStyle other) {
        o(other);
    }

    SheetCellStyle copy() {
        SheetCellStyle s = new SheetCellStyle();
        s.o(this);
        return s;
    }

    public aV kw() {
        return foreground;
    }

    public void b(aV value) {
        foreground = value == null ? aV.qU() : value;
    }

    public aV ku() {
        return background;
    }

    public void a(aV value) {
        background = value == null ? aV.qU() : value;
    }

    public void setPattern(int value) {
        pattern = value;
    }

    /** The color the fill pattern is drawn in, which a solid fill shows. */
    public void setPatternColor(aV value) {
        b(value);
    }

    public Borders NM() {
        return borders;
    }

    public void b(int index, int lineStyle, aV color) {
        Border border = borders.bU(index);
        border.lineStyle = lineStyle;
        border.d(color);
    }

    public void setBorder(int index, int lineStyle, aV color) {
        b(index, lineStyle, color);
    }

    public SheetFont ks() {
        return font;
    }

    public SheetFont getFont() {
        return font;
    }

    public int tD() {
        return horizontalAlignment;
    }

    public void dJ(int value) {
        horizontalAlignment = value;
    }

    public void dK(int value) {
        verticalAlignment = value;
    }
}
