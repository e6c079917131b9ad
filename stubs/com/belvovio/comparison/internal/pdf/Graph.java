package com.belvovio.comparison.internal.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PDF engine stand-in (see Document2). A box of shapes in a page's flow: the shapes are drawn in the box's own coordinates, whose
 * origin is the box's lower left corner.
 */
public abstract class Graph implements Drawable {
    private final double width;
    private final double height;
    private final List<Shape> shapes = new ArrayList<Shape>();

    protected Graph(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
        double originY = top - height;
        for (Shape s : shapes) {
            s.draw(canvas, left, originY);
        }
        return height;
    }

    /** A shape of a graph, drawn relative to the graph's origin. */
    public abstract static class Shape {
        private final ShapeStyle style = new ShapeStyle();

        public ShapeStyle lFg() {
            return style;
        }

        protected abstract void draw(Draw.Canvas canvas, double originX, double originY) throws IOException;
    }

    /** The shapes of a graph: a adds one. */
    public final class Shapes {
        public void a(Shape shape) {
            shapes.add(shape);
        }
    }
}
