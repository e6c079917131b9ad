// Stand-in for the engine's preferred width of tables and cells, in points.
package com.belvovio.comparison.internal.css;

public class kg {
    final double value;

    kg(double value) {
        this.value = value;
    }

    /** A preferred width in points. */
    public static kg tn(double points) {
        return new kg(points);
    }

    public double vVg() {
        return value;
    }
}
