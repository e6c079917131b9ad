/*
 * Holds a soft-edge radius that is fixed at construction, because the class has no setter.
 */
package com.belvovio.comparison.internal.shapes;

public class SoftEdgeEffect extends ColorFormatBase implements ISoftEdgeEffect {
    @Override
    public double getRadius() {
        return this.radius;
    }

    private double radius = 1.0D;

    SoftEdgeEffect(double value) {
        this.radius = value;
    }
}
