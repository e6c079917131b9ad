package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.system.util.BitOps;

/**
 * A group of series sharing one base type and axis. It holds the group-wide layout settings that
 * series read through delegating accessors.
 */
public class ChartGroup2 implements ChartGroup, Nestable {
    private int type;
    private boolean plotOnSecondAxis;
    private ChartItemCollection seriesCollection;
    private BarChartSettings upDownBarsFormat;
    private Canvas seriesLines;
    private Canvas dropLines;
    private Canvas hiLowLines;
    /**
     * Defaults: gap width and depth 150, doughnut hole 10, second pie size 75, split position 2.
     */
    private int gapWidth = 150;
    private int gapDepth = 150;
    private boolean colorVaried;
    private int firstSliceAngle = 0;
    private byte doughnutHoleSize = 10;
    private byte overlap = 0;
    private int secondPieSize = 75;
    private int pieSplitBy;
    private double pieSplitPositionValue = 2;

    private final DataPointCollection visualFormat;
    private GroupSettings settings;
    private final AxisTable owner;
    private Chart chart;

    @Override
    public int getType() {
        return type;
    }

    /**
     * Gets value which indicates whether the series is plotted on second axis.
     */
    @Override
    public boolean getPlotOnSecondAxis() {
        return plotOnSecondAxis;
    }

    /**
     * Returns the collection of the series in the group.
     */
    @Override
    public AttributeVisitable getSeriesCollection() {
        return seriesCollection;
    }

    /**
     * Gets specified series from the group.
     */
    @Override
    public ChartSeries3 getSeries(int index) {
        return seriesCollection.getSeries(index);
    }

    /**
     * Gets the BarChartSettings that contains formatting information for the up-down bars and high-low bars of a line or bar chart.
     */
    @Override
    public BarSettings getBarSettings() {
        return upDownBarsFormat;
    }

    /**
     * Specifies the space between the bars, as a percentage of the bar width. Default value is 150.
     */
    @Override
    public int getGapWidth() {
        return gapWidth;
    }

    public void setGapWidth(int value) {
        gapWidth = value;
    }

    /**
     * Specifies the distance between data series in a 3-D chart. Default value is 150.
     */
    @Override
    public int getGapDepth() {
        return gapDepth;
    }

    public void setGapDepth(int value) {
        gapDepth = value;
    }

    /**
     * Gets or sets the angle of the first pie chart or doughnut chart.
     * The range of valid values for this property are: 0 to 360, inclusive, which corresponds to 0 to 360 degrees.
     *
     */

    public int getFirstSliceAngle() {
        return firstSliceAngle;
    }

    public void setFirstSliceAngle(int value) {
        // The range check is applied to BitOps.signedBits(value, 8) rather than the raw value,
        // while the raw value is what gets stored.
        if (BitOps.signedBits(value, 8) < 0 || BitOps.signedBits(value, 8) > 360) {
            throw new ChartIllegalArgumentException("FirstSliceAngle can be from 0 to 360 degrees.");
        }

        firstSliceAngle = value;
    }

    /**
     * Gets or sets the doughnut hole.
     */
    public final byte getDoughnutHoleSize() {
        return doughnutHoleSize;
    }

    public final void setDoughnutHoleSize(byte value) {
        // The 0 to 90 check is applied to BitOps.wrapInt(value, 6), and the raw byte is stored.
        if (BitOps.wrapInt(value, 6) < 0 || BitOps.wrapInt(value, 6) > 90) {
            throw new ChartIllegalArgumentException("DoughnutHoleSize can be from 0 to 90 persents.");
        }

        doughnutHoleSize = value;
    }

    public byte getOverlap() {
        return overlap;
    }

    public void setOverlap(byte value) {
        // Checked on the raw byte; -100 and 100 themselves are accepted.
        if (value < -100 || value > 100) {
            throw new ChartIllegalArgumentException("Overlap value should be in the range from -100 to 100.");
        }

        overlap = value;
    }

    /**
     * Gets the second pie procentual ratio.
     */
    public final int getSecondPieSize() {
        return secondPieSize;
    }

    public final void setSecondPieSize(int value) {
        // Checked on BitOps.signedBits(value, 8); both 5 and 200 are accepted.
        if (BitOps.signedBits(value, 8) < 5 || BitOps.signedBits(value, 8) > 200) {
            throw new ChartIllegalArgumentException("SecondPieSize can be from 5 to 200.");
        }

        secondPieSize = value;
    }

    boolean hasSettingsFlag() {
        return getSettings().hasFlag();
    }

    /**
     * Gets the pie split position.
     */
    public final double getPieSplitPosition() {
        return pieSplitPositionValue;
    }

    public final void setPieSplitPosition(double value) {
        pieSplitPositionValue = value;
    }

    /**
     * Gets the pie splitting type.
     */
    @Override
    public final int getPieSplitBy() {
        return pieSplitBy;
    }

    public final void setPieSplitBy(int value) {
        pieSplitBy = value;
    }

    /**
     * Gets a value indicating whether the colors of each chart point is varied.
     */
    public boolean isColorVaried() {
        return colorVaried;
    }

    public void setColorVaried(boolean value) {
        colorVaried = value;
    }

    /**
     * Gets the series lines format of a chart group.
     */
    Canvas getSeriesLinesFormat() {
        // Created on first access. Until then hasSeriesLines reports false, and reading the format
        // creates it with no other effect.
        if (seriesLines == null) {
            seriesLines = new SheetComponents(this);
        }

        return seriesLines;
    }

    public boolean hasSeriesLines() {
        // Lines count only once the format exists and its line fill is not 0.
        return (seriesLines != null) && (seriesLines.getLineFormat().getProperties().getFillType() != 0);
    }

    /**
     * Gets the drop lines format.
     */
    Canvas getDropLinesFormat() {
        if (dropLines == null) {
            dropLines = new SheetComponents(this);
        }

        return dropLines;
    }

    boolean hasDropLines() {
        return (dropLines != null) && (dropLines.getLineFormat().getProperties().getFillType() != 0);
    }

    /**
     * Gets the Hi-low lines format.
     */
    Canvas getHiLowLinesFormat() {
        if (hiLowLines == null) {
            hiLowLines = new SheetComponents(this);
        }

        return hiLowLines;
    }

    boolean hasHiLowLines() {
        return hiLowLines != null && hiLowLines.getLineFormat().getProperties().getFillType() != 0;
    }

    /**
     * Gets the data point format of the group.
     */
    @Override
    public final DataPointFormat getDataPointFormat() {
        return visualFormat;
    }

    /**
     * Gets the parent object of the series group. Returns an AxisTable object.
     */
    @Override
    public Nestable getParent() {
        return owner;
    }

    /**
     * Gets the chart which contains the group.
     */
    @Override
    public IChart getChart() {
        if (chart == null) {
            Chart[] holder = new Chart[]{chart};
            RelationshipLoader.load(owner, holder);
            chart = holder[0];
        }

        return chart;
    }

    @Override
    public NumberFormatSource getNumberFormatSource() {
        return getChart() != null ? getChart().getNumberFormatSource() : null;
    }

    @Override
    public ISettings getAxisTextSource() {
        return getChart() != null ? getChart().getAxisTextSource() : null;
    }

    /**
     * The group takes its base type and axis from the given series and starts out holding only
     * that series.
     */
    ChartGroup2(AxisTable parent, ChartSeries2 s) {
        owner = parent;
        settings = new GroupSettings();
        type = AxisTypes.baseType(s.getType());
        plotOnSecondAxis = s.getPlotOnSecondAxis();
        seriesCollection = new ChartItemCollection(this);
        seriesCollection.add(s);
        upDownBarsFormat = new BarChartSettings(this);
        visualFormat = new DataPointCollection(this);
    }

    GroupSettings getSettings() {
        return settings;
    }

    @Override
    public final int compareTo(Object member) {
        // A null compares greater than any group.
        if (member == null) {
            return 1;
        }
        ChartGroup2 g = (ChartGroup2) member;

        // Equal types return -1 rather than 0, so two groups of the same type never compare as
        // equal.
        if (getType() == g.getType()) {
            return -1;
        }
        // Otherwise the groups are ordered by HexFormatter.compare on their type codes.
        return (com.belvovio.comparison.internal.shapes.system.core.HexFormatter.compare(getType(), g.getType()));
    }
}
