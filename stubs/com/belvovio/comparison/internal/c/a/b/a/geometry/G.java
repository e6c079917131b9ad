// Stand-in for the engine runtime's floating-point rectangle (as .NET's RectangleF): position and
// size, in points.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

public class G implements Cloneable {
    protected float x;
    protected float y;
    protected float width;
    protected float height;

    public G() {
    }

    public G(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
