package com.belvovio.comparison.internal.pdf.devices;

/**
 * Stand-in for the PDF engine's rendering resolution in dots per inch, horizontal (x) and
 * vertical (y).
 */
public final class Resolution {
    private int x;
    private int y;

    public Resolution(int value) {
        this(value, value);
    }

    public Resolution(int x, int y) {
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
}
