/*
 * Provides number formatting taken from the owning node, which it casts to Chart, using that
 * chart's number format source.
 */
package com.belvovio.comparison.internal.shapes;

public class ChartSeriesBase extends NullValueNode {

    @Override
    protected NumberFormatBase getNumberFormat() {
        return ((Chart) getOwnerNode()).getNumberFormatSource();
    }

    ChartSeriesBase(Chart parent) {
        super(parent);
    }
}
