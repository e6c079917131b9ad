/*
 * Generic collection of chart data points whose add takes an int index rather than a point.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPieSplitCustomPointCollection
        extends com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericCollection<IChartDataPoint> {
    void add(int index);
}
