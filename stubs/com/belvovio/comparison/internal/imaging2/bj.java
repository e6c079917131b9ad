// Stand-in for the imaging engine's integer rectangle (internal.imaging2.bj), which stands nowhere in
// the tree.
package com.belvovio.comparison.internal.imaging2;

public class bj {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public bj(int x, int y, int width, int height) {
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
}
