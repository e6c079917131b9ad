package com.belvovio.comparison.internal.pdf;

import java.awt.Color;

/**
 * Stand-in for the PDF engine's RGB color used for annotations and table borders.
 */
public final class PdfColor {
    private final Color color;

    private PdfColor(Color color) {
        this.color = color;
    }

    public static PdfColor fromAwtColor(Color color) {
        return new PdfColor(color == null ? Color.BLACK : color);
    }

    public static PdfColor green() {
        return new PdfColor(Color.GREEN);
    }

    public Color toAwtColor() {
        return color;
    }
}
