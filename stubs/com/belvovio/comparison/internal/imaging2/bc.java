// Stand-in for the imaging engine's integer point (internal.imaging2.bc), which stands nowhere in the
// tree; jpv() copies it.
package com.belvovio.comparison.internal.imaging2;

public class bc {

    private int x;
    private int y;

    public bc() {
    }

    public bc(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public bc jpv() {
        return new bc(x, y);
    }
}
