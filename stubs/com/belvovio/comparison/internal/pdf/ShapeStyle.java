package com.belvovio.comparison.internal.pdf;

import java.awt.Color;

/**
 * Part of the PDF engine stand-in (see Document2). Colors and line width of a shape in a graph: stroke color (setColor), fill color (e) and line
 * width.
 */
public class ShapeStyle {
    private al color;
    private al fill;
    private double lineWidth = 1;

    public void setColor(al value) {
        color = value;
    }

    /** Sets the fill color. */
    public void e(al value) {
        fill = value;
    }

    public void setLineWidth(double value) {
        lineWidth = value;
    }

    public Color stroke() {
        return color == null ? (fill == null ? Color.BLACK : null) : color.lmM();
    }

    public Color fill() {
        return fill == null ? null : fill.lmM();
    }

    public double lineWidth() {
        return lineWidth;
    }
}
