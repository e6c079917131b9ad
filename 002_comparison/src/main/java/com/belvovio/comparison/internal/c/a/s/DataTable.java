/*
 * Keeps the display settings of a chart's data table: three border flags, a legend-key flag, a
 * Format, a text format and a state object. The owning Chart is set at construction and answers
 * both getParent_Immediate and getChart. Slide and presentation lookups go through that chart.
 */
package com.belvovio.comparison.internal.c.a.s;

public class DataTable implements IDataTable, IShapeParent {
    private DataTableState state = new DataTableState();
    private Chart chart;
    Format format;
    boolean borderHorizontal;
    boolean borderVertical;
    boolean borderOutline;
    private ChartTextFormat textFormat;

    /**
     * The Format is built here with this table as its owner, so getFormat has a value from
     * construction on.
     */
    DataTable(Chart parentImmediate) {
        this.chart = parentImmediate;
        this.format = new Format(this);
    }

    DataTableState getState() {
        return this.state;
    }

    @Override
    public IFormat getFormat() {
        return this.format;
    }

    @Override
    public boolean hasBorderHorizontal() {
        return this.borderHorizontal;
    }

    @Override
    public void setBorderHorizontal(boolean value) {
        this.borderHorizontal = value;
    }

    @Override
    public boolean hasBorderOutline() {
        return this.borderOutline;
    }

    @Override
    public void setBorderOutline(boolean value) {
        this.borderOutline = value;
    }

    @Override
    public boolean hasBorderVertical() {
        return this.borderVertical;
    }

    @Override
    public void setBorderVertical(boolean value) {
        this.borderVertical = value;
    }

    @Override
    public boolean getShowLegendKey() {
        return this.showLegendKey;
    }

    @Override
    public void setShowLegendKey(boolean value) {
        this.showLegendKey = value;
    }

    boolean showLegendKey;

    @Override
    public IShapeParent getParent_Immediate() {
        return this.chart;
    }

    @Override
    public IChart getChart() {
        return this.chart;
    }

    @Override
    public final IChartTextFormat getTextFormat() {
        // Created on the first request with this table as its owner, then cached, so later calls
        // return the same ChartTextFormat.
        if (this.textFormat == null) {
            this.textFormat = new ChartTextFormat(this);
        }

        return this.textFormat;
    }

    @Override
    public IBaseSlide getSlide() {
        // Returns null instead of failing when the table has no chart.
        return this.getChart() != null ? this.getChart().getSlide() : null;
    }

    @Override
    public IPresentation getPresentation() {
        return this.getChart() != null ? this.getChart().getPresentation() : null;
    }
}
