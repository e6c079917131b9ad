package com.belvovio.comparison.internal.pdf;

import java.awt.Color;

/**
 * Stand-in for the PDF engine's border side of a table or cell: color and line width.
 */
public class GraphicsState {
    private PdfColor color = PdfColor.fromAwtColor(Color.BLACK);
    private float lineWidth = 1;

    public GraphicsState() {
    }

    GraphicsState(PdfColor color, float lineWidth) {
        this.color = color;
        this.lineWidth = lineWidth;
    }

    public void setColor(PdfColor value) {
        color = value;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    Color color() {
        return color.toAwtColor();
    }

    float lineWidth() {
        return lineWidth;
    }
}
