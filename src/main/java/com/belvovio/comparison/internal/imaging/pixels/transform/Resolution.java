/*
 * A mutable pair of horizontal and vertical resolution values stored as doubles. Both are 0.0
 * after the no-argument constructor, and the setters store any value without checks.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

public class Resolution {
    private double horizontalResolution;
    private double verticalResolution;

    public Resolution() {
    }

    public Resolution(double horizontalResolution, double verticalResolution) {
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        horizontalResolution = value;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(double value) {
        verticalResolution = value;
    }
}
