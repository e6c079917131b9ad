// Stand-in for the engine runtime's floating-point rectangle under its other name (G), with the
// setters the layout code uses. The tree's FloatRectangle needs the ported .NET value-type runtime.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import java.awt.geom.RectangularShape;

public class FloatRectangle extends G {
    public FloatRectangle() {
    }

    public FloatRectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public FloatRectangle(RectangularShape shape) {
        super((float) shape.getX(), (float) shape.getY(), (float) shape.getWidth(), (float) shape.getHeight());
    }

    public void setX(float value) { x = value; }
    public void setY(float value) { y = value; }
    public void setWidth(float value) { width = value; }
    public void setHeight(float value) { height = value; }

    /** Copies this rectangle's values into target. */
    public void copyTo(FloatRectangle target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
}
