package com.belvovio.comparison.internal.c.a.cd.f.geometry;

/**
 * Wraps a single double with a getter and a setter; the value starts at 0.0.
 */
public class Scalar implements Geometric {
    private double privatevalue;

    public final double getValue() {
        return privatevalue;
    }

    public final void setValue(double value) {
        privatevalue = value;
    }
}
