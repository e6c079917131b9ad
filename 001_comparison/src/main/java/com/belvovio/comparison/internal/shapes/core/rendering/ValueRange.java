/*
 * Holds x and y value arrays with a minimum and a maximum, storing them once at construction.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

class ValueRange implements ValueSource {
    private double[] xValues;
    private double[] yValues;
    private double minValue;
    private double maxValue;

    public ValueRange(double[] xVal, double[] yVal, double min, double max) {
        // A null array leaves its field null; otherwise the field receives the ArrayUtils.copy
        // result.
        if (xVal != null) {
            xValues = ArrayUtils.copy(xVal);
        }

        if (yVal != null) {
            yValues = ArrayUtils.copy(yVal);
        }

        minValue = min;
        maxValue = max;
    }
}
