package com.belvovio.comparison.internal.pdf;

import java.awt.Color;

/**
 * Stand-in for the PDF engine's color used for annotations and table borders (RGB, with a
 * transparent black). Its text is "#RRGGBB", which parse reads back; colors are equal when their
 * RGB and alpha are.
 */
public final class PdfColor {
    public static final PdfColor TRANSPARENT = new PdfColor(new Color(0, 0, 0, 0));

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

    public static PdfColor parse(String code) {
        return new PdfColor(Color.decode(code));
    }

    public PdfColor copy() {
        return new PdfColor(color);
    }

    public static boolean areEqual(PdfColor a, PdfColor b) {
        return a == b || a != null && b != null && a.color.equals(b.color);
    }

    public static boolean areNotEqual(PdfColor a, PdfColor b) {
        return !areEqual(a, b);
    }

    public Color toAwtColor() {
        return color;
    }

    @Override
    public String toString() {
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
}
