package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's border of a table or cell: one GraphicsState per side. The
 * constructor with sides takes a bit mask (1 left, 2 top, 4 right, 8 bottom; 15 for all) and
 * gives those sides one width and color.
 */
public class BorderSides {
    private GraphicsState top;
    private GraphicsState bottom;
    private GraphicsState left;
    private GraphicsState right;

    public BorderSides() {
    }

    public BorderSides(int sides, float width, PdfColor color) {
        if ((sides & 1) != 0) {
            left = new GraphicsState(color, width);
        }
        if ((sides & 2) != 0) {
            top = new GraphicsState(color, width);
        }
        if ((sides & 4) != 0) {
            right = new GraphicsState(color, width);
        }
        if ((sides & 8) != 0) {
            bottom = new GraphicsState(color, width);
        }
    }

    public GraphicsState getTop() {
        return top;
    }

    public void setTop(GraphicsState value) {
        top = value;
    }

    public GraphicsState getBottom() {
        return bottom;
    }

    public void setBottom(GraphicsState value) {
        bottom = value;
    }

    public GraphicsState getLeft() {
        return left;
    }

    public void setLeft(GraphicsState value) {
        left = value;
    }

    public GraphicsState getRight() {
        return right;
    }

    public void setRight(GraphicsState value) {
        right = value;
    }

    /** Draws the sides around a box. */
    void draw(Draw.Canvas canvas, double x, double y, double w, double h) throws java.io.IOException {
        side(canvas, top, x, y + h, x + w, y + h);
        side(canvas, bottom, x, y, x + w, y);
        side(canvas, left, x, y, x, y + h);
        side(canvas, right, x + w, y, x + w, y + h);
    }

    private static void side(Draw.Canvas canvas, GraphicsState s, double x1, double y1, double x2, double y2) throws java.io.IOException {
        if (s != null && s.lineWidth() > 0) {
            canvas.line(x1, y1, x2, y2, s.color(), s.lineWidth());
        }
    }
}
