package com.belvovio.comparison.internal.shapes;

/**
 * Default values for chart elements.
 */
class ChartDefaults2 {
    /**
     * These are static and mutable, so a change affects every later use in the process.
     */
    static float defaultLineWidth = 0.5f;
    static float defaultMarkerSize = 8.0f;
    static int defaultLabelSize = 28;
}
