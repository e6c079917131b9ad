package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.Draw;
import com.belvovio.comparison.internal.pdf.Graph;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's rectangle shape of a graph, at (x, y) with a width and height,
 * drawn with the colors of lFg.
 */
public class k extends Graph.Shape {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public k(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void draw(Draw.Canvas canvas, double originX, double originY) throws IOException {
        canvas.rect(originX + x, originY + y, width, height, lFg().fill() == null ? lFg().stroke() : null, lFg().fill(), lFg().lineWidth());
    }
}
