/*
 * Holds a chart legend's state: position, overlay flag, format, text format, entries and layout.
 * The location and size accessors delegate to a LegendLayout built from the chart. The slide and
 * presentation come from the chart, and both are null when there is no chart.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Legend object.
 */
public class Legend implements ILegend, IShapeParent {

    private Chart chart;
    private boolean overlay;
    private ChartTextFormat textFormat;
    private LegendEntryCollection entries;
    private LegendLayout layout;
    /**
     * Starts at 2 and is stored by setPosition exactly as given, with no range check.
     */
    int position = 2;
    Format format;


    Legend(Chart parent) {
        chart = parent;
        // The layout and the entries are built from the chart, while the format takes the legend
        // itself as parent.
        layout = new LegendLayout(parent);
        format = new Format(this);
        entries = new LegendEntryCollection(parent);
    }


    LegendLayout getLayout() {
        return layout;
    }

    /**
     * X location of the legend.
     */
    @Override
    public float getX() {
        return getLayout().getX();
    }

    @Override
    public void setX(float value) {
        getLayout().setX(value);
    }

    /**
     * Y location of the legend.
     */
    @Override
    public float getY() {
        return getLayout().getY();
    }

    @Override
    public void setY(float value) {
        getLayout().setY(value);
    }

    /**
     * Width of the legend.
     */
    @Override
    public float getWidth() {
        return getLayout().getWidth();
    }

    @Override
    public void setWidth(float value) {
        getLayout().setWidth(value);
    }

    /**
     * Height of the legend.
     */
    @Override
    public float getHeight() {
        return getLayout().getHeight();
    }

    @Override
    public void setHeight(float value) {
        getLayout().setHeight(value);
    }

    /**
     * Determines whether the legend Shape will overlay the chart or not.
     */
    @Override
    public boolean getOverlay() {
        return overlay;
    }

    @Override
    public void setOverlay(boolean value) {
        overlay = value;
    }

    /**
     * Represents the legend text formatting.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        if (textFormat == null) {
            // Created on first request with the legend as its parent, then reused.
            textFormat = new ChartTextFormat(this);
        }
        return textFormat;
    }

    /**
     * The legend position.
     */
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int value) {
        position = value;
    }

    @Override
    public IFormat getFormat() {
        return format;
    }

    @Override
    public IShapeParent getParent_Immediate() {
        return chart;
    }

    /**
     * Returns parent IChart object.
     */
    @Override
    public IChart getChart() {
        return chart;
    }

    @Override
    public ILegendEntryCollection getEntries() {
        return entries;
    }

    @Override
    public IBaseSlide getSlide() {
        // Returns null instead of failing when the legend has no chart.
        return getChart() != null ? getChart().getSlide() : null;
    }

    @Override
    public IPresentation getPresentation() {
        return getChart() != null ? getChart().getPresentation() : null;
    }
}
