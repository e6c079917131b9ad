package com.belvovio.comparison.internal.shapes;

/**
 * Provides the settings of column and bar charts.
 */
public class BarChartSettings implements IBarChartSettings, ParentNode {
    private ChartGroup2 parent;
    /**
     * The up/down bar properties are created eagerly and have no parent link, unlike the two line
     * formats.
     */
    private UpDownBarsProperties dataLabels = new UpDownBarsProperties();
    private StyleContainer firstLines;
    private StyleContainer secondLines;
    private boolean upDownBars;
    private int gapWidth;

    /**
     * Gets the formatting of the first line.
     *
     * @return Returns the formatting of the first line.
     */
    @Override
    public LineFormat getFirstLines() {
        return firstLines;
    }

    /**
     * Gets the formatting of the second line.
     *
     * @return Returns the formatting of the second line.
     */
    @Override
    public LineFormat getSecondLines() {
        return secondLines;
    }

    /**
     * Gets a value indicating whether the chart has up or down bars.
     *
     * @return Returns a value indicating whether the chart has up or down bars.
     */
    @Override
    public boolean hasUpDownBars() {
        return upDownBars;
    }

    /**
     *
     * @param value Specifies a value indicating whether the chart has up or down bars.
     */
    @Override
    public void setUpDownBars(boolean value) {
        upDownBars = value;
    }

    /**
     * Gets the value indicating an effective space between categories.
     *
     * @return Returns the value indicating an effective space between categories.
     */
    @Override
    public int getGapWidth() {
        return gapWidth;
    }

    /**
     *
     * @param value Specifies the value indicating an effective space between categories.
     */
    @Override
    public void setGapWidth(int value) {
        gapWidth = value;
    }

    /**
     * The defaults are no up/down bars and a gap width of 150. setGapWidth accepts any int without
     * a range check.
     */
    BarChartSettings(ChartGroup2 context) {
        this.upDownBars = false;
        this.gapWidth = 150;
        this.parent = context;
        // Each line format is a separate container owned by these settings, so changing one never
        // affects the other.
        this.firstLines = new StyleContainer(this);
        this.secondLines = new StyleContainer(this);
    }

    UpDownBarsProperties getDataLabelsSettings() {
        return dataLabels;
    }

    /**
     * Gets the chart group context.
     *
     * @return Returns the chart group context.
     * @see ChartGroup2
     */
    @Override
    public ParentNode getParent() {
        return parent;
    }
}
