/*
 * Stand-in for the spreadsheet engine's chart shape: the drawing object that holds a chart.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ChartShape extends DrawingShape {
    final ay chart;

    ChartShape(ay chart) {
        this.chart = chart;
        this.name = chart.name;
    }

    public ay pS() {
        return chart;
    }

    public ay.Series getSeries() {
        return chart.series;
    }
}
