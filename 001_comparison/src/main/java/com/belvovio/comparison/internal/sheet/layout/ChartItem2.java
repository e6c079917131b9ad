/*
 * Chart item that draws its series as a line chart inside a chart space. The constructor casts the
 * parent group to ChartSpace, sets a 2.0 line weight and creates a series collection with 16. The
 * getters cast the shared inherited fields back to their concrete types.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ChartItem2 extends ChartItemBase {
    private ChartSpace chart;

    ChartItem2(ChartElement chartGroup, SeriesData series) {
        super(chartGroup, series);
        this.chart = (ChartSpace) chartGroup;
        this.plotPart = new LineChart(chartGroup);
        this.plotPart.getLine().setWeight(2.0D);
        this.seriesCollection = new SeriesCollection((ChartSpace) chartGroup, this, 16);
    }

    LineChart getLineChart() {
        return (LineChart) this.plotPart;
    }

    ChartGroup getChartGroup() {
        return (ChartGroup) this.parentGroup;
    }

    ChartSpace getChartSpace() {
        return this.chart;
    }

    SeriesCollection getSeriesCollection() {
        return (SeriesCollection) this.seriesCollection;
    }

    int indexInGroup() {
        // Returns -1 when this item is not in its group's item list.
        return getChartGroup().getItems().indexOf(this);
    }
}
