// Stand-in for the presentation engine's chart series (stands nowhere in the tree): its name, its
// data points and its format.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class SlideChartSeries implements Serializable {
    private Object name = "";
    private final Points points = new Points();
    private final ChartElementFormat format = new ChartElementFormat();

    public Object lWA() {
        return name;
    }

    public Points lWB() {
        return points;
    }

    public Points getCells() {
        return points;
    }

    public ChartElementFormat lUL() {
        return format;
    }

    public ChartElementFormat getFormat() {
        return format;
    }

    /** The data points of a series. */
    public static class Points extends EngineList<ChartDataPoint> {
        /** Position of the point in the series, or -1. */
        public int a(ChartDataPoint point) {
            return items.indexOf(point);
        }
    }
}
