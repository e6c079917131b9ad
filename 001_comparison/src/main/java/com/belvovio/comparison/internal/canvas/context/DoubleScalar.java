/*
 * Wraps one double value as a ScalarSource.
 */
package com.belvovio.comparison.internal.canvas.context;

public class DoubleScalar implements ScalarSource {
    private double scalar;

    public DoubleScalar(double scalar) {
        this.scalar = scalar;
    }
}
