// Stand-in for the engine runtime's .NET-style integer rectangle (internal.c.a.b.a.geometry.F, as
// .NET's Rectangle), which stands nowhere in the tree: position and size in pixels.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

public class F implements Cloneable {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public F(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public F clone() {
        return new F(x, y, width, height);
    }
}
