package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;

/**
 * Wraps a single double as a ScalarSource.
 */
public class DoubleScalar implements ScalarSource {
    private double scalar;

    public DoubleScalar(double scalar) {
        this.scalar = scalar;
    }
}
