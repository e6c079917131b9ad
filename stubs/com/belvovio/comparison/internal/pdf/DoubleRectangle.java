package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's rectangle with double coordinates: lower-left (llx, lly) and
 * upper-right (urx, ury) corners, held as the engine's rectangle Rectangle.
 */
public final class DoubleRectangle extends Rectangle {

    public DoubleRectangle(double llx, double lly, double urx, double ury) {
        super(llx, lly, urx, ury);
    }

    public double getLlx() {
        return lwv();
    }

    public double getLly() {
        return lww();
    }

    public double getUrx() {
        return lwx();
    }

    public double getUry() {
        return lwy();
    }

    public double getRight() {
        return Math.max(lwv(), lwx());
    }

    public double getBottom() {
        return Math.min(lww(), lwy());
    }
}
