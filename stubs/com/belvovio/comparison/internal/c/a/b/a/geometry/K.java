// Stand-in for the engine runtime's .NET-style integer size (internal.c.a.b.a.geometry.K, as .NET's
// Size), which stands nowhere in the tree.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

public class K {

    private int width;
    private int height;

    public K(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
