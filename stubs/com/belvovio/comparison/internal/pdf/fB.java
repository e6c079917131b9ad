package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's text position: x (lrz, set by jL) and y (lrA, set by jM) in page
 * coordinates.
 */
public class fB {
    private double x;
    private double y;

    public fB(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double lrz() {
        return x;
    }

    public double lrA() {
        return y;
    }

    public void jL(double value) {
        x = value;
    }

    public void jM(double value) {
        y = value;
    }
}
