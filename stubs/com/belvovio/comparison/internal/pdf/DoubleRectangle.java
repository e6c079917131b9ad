package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's rectangle with double coordinates: lower-left (llx, lly) and
 * upper-right (urx, ury) corners.
 */
public final class DoubleRectangle {
    private final double llx;
    private final double lly;
    private final double urx;
    private final double ury;

    public DoubleRectangle(double llx, double lly, double urx, double ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    public double getLlx() {
        return llx;
    }

    public double getLly() {
        return lly;
    }

    public double getUrx() {
        return urx;
    }

    public double getUry() {
        return ury;
    }

    public double getLeft() {
        return Math.min(llx, urx);
    }

    public double getRight() {
        return Math.max(llx, urx);
    }

    public double getBottom() {
        return Math.min(lly, ury);
    }

    public double getTop() {
        return Math.max(lly, ury);
    }

    public double getWidth() {
        return Math.abs(urx - llx);
    }

    public double getHeight() {
        return Math.abs(ury - lly);
    }
}
