/*
 * Represents a chart's plot area. Position and size are read from and written to a PlotLayout
 * built for the owning chart, while slide and presentation are taken from that chart. Each setter
 * of X, Y, Width or Height first clears locationAutocalculated. Nothing in this class sets that
 * flag back to true, so once the area is placed explicitly it stays false.
 */
package com.belvovio.comparison.internal.c.a.s;

/// Represents chart area.
public class ChartPlotArea implements IChartPlotArea, IHasParent {

    private Chart chart;
    private PlotLayout layout;

    final PlotLayout getLayout() {
        return layout;
    }

    private IFormat _format;

    @Override
    public final IFormat getFormat() {
        return _format;
    }

    @Override
    public final float getX() {
        // Getters read straight from the layout and leave locationAutocalculated unchanged.
        return getLayout().getX();
    }

    @Override
    public final void setX(float value) {
        locationAutocalculated = false;
        getLayout().setX(value);
    }

    @Override
    public final float getY() {
        return getLayout().getY();
    }

    @Override
    public final void setY(float value) {
        locationAutocalculated = false;
        getLayout().setY(value);
    }

    @Override
    public final float getWidth() {
        return getLayout().getWidth();
    }

    @Override
    public final void setWidth(float value) {
        locationAutocalculated = false;
        getLayout().setWidth(value);
    }

    @Override
    public final float getHeight() {
        return getLayout().getHeight();
    }

    @Override
    public final void setHeight(float value) {
        locationAutocalculated = false;

        getLayout().setHeight(value);
    }

    /// <summary>
    /// Gets the object, which represents the parent of current object.
    /// </summary>
    @Override
    public final IHasParent getParent_Immediate() {
        return chart;
    }

    @Override
    public final IChart getChart() {
        return chart;
    }

    /// True until the position or size is set explicitly.
    boolean locationAutocalculated = true;

    public final boolean isLocationAutocalculated() {
        return locationAutocalculated;
    }

    /**
     * Starts at 1 and is stored exactly as given, with no range check.
     */
    private int layoutTargetType = 1;

    @Override
    public final int getLayoutTargetType() {
        return layoutTargetType;
    }

    @Override
    public final void setLayoutTargetType(int value) {
        this.layoutTargetType = value;
    }

    private float layoutX;

    final void setLayoutX(float value) {
        layoutX = value;
    }

    private float layoutY;

    final void setLayoutY(float value) {
        layoutY = value;
    }

    private float layoutWidth;

    final void setLayoutWidth(float value) {
        layoutWidth = value;
    }

    private float layoutHeight;

    final void setLayoutHeight(float value) {
        layoutHeight = value;
    }

    /**
     * The layout is tied to the chart passed in, and the Format takes this plot area as its
     * parent.
     */
    ChartPlotArea(Chart parent) {
        chart = parent;
        this.layout = new PlotLayout(parent);
        this._format = new Format(this);
    }

    @Override
    public final IBaseSlide getSlide(){
        // Gives null instead of failing when no chart is attached; getPresentation does the same.
        return getChart()!= null ? getChart().getSlide() : null;
    }
    @Override
    public final IPresentation getPresentation(){
        return getChart()!=null ? getChart().getPresentation() : null;
    }
    
}
