package com.belvovio.comparison.internal.pdf;

import java.util.Objects;

/**
 * Stand-in for the PDF engine's rectangle: a box in page coordinates given by its lower-left
 * (lwv, lww) and upper-right (lwx, lwy) corners, with kc, kd, ke and kf as the matching setters.
 */
public class Rectangle {
    private double llx;
    private double lly;
    private double urx;
    private double ury;

    public Rectangle(double llx, double lly, double urx, double ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    /** A rectangle of zero size at the origin. */
    public static Rectangle lwz() {
        return new Rectangle(0, 0, 0, 0);
    }

    public double lwv() {
        return llx;
    }

    public double lww() {
        return lly;
    }

    public double lwx() {
        return urx;
    }

    public double lwy() {
        return ury;
    }

    public void kc(double value) {
        llx = value;
    }

    public void kd(double value) {
        lly = value;
    }

    public void ke(double value) {
        urx = value;
    }

    public void kf(double value) {
        ury = value;
    }

    /** The left edge. */
    public double getLeft() {
        return Math.min(llx, urx);
    }

    /** The top edge. */
    public double getTop() {
        return Math.max(lly, ury);
    }

    public double getWidth() {
        return Math.abs(urx - llx);
    }

    public double getHeight() {
        return Math.abs(ury - lly);
    }

    /** A copy of this rectangle. */
    public Rectangle lwD() {
        return new Rectangle(llx, lly, urx, ury);
    }

    boolean contains(double x, double y) {
        return x >= Math.min(llx, urx) && x <= Math.max(llx, urx) && y >= Math.min(lly, ury) && y <= Math.max(lly, ury);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rectangle)) return false;
        Rectangle r = (Rectangle) o;
        return Double.compare(llx, r.llx) == 0 && Double.compare(lly, r.lly) == 0
                && Double.compare(urx, r.urx) == 0 && Double.compare(ury, r.ury) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(llx, lly, urx, ury);
    }

    @Override
    public String toString() {
        return llx + "," + lly + "," + urx + "," + ury;
    }
}
