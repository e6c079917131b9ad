/*
 * Mutable holder of a marker value starting at Long.MIN_VALUE, plus an x and y offset.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class NumericState {
    public long markerValue = Long.MIN_VALUE;
    public double offsetX;
    public double offsetY;

    public NumericState() {
    }
}
