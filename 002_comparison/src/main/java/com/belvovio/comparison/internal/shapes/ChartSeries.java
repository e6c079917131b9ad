/*
 * Represents one chart series and creates each of its parts, such as value containers, labels,
 * text, animation, marker and formatting, on first access, then returns that same object on later
 * calls. Each value container receives the owning collection's source-type holder object, so all
 * series of one collection hand on the same holders. The owner supplies the chart for the marker,
 * the initial invert-if-negative setting and the vary-colors check. The vary-colors format is
 * cached against the series' position and the collection size.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * 
 * Represents the series.
 * 
 */
public class ChartSeries implements Series,ParentNode {
    private ChartSeriesCollection owner;
    private InvertFlags invertFlags = new InvertFlags();
    private ChartNumericValue dataPoints;
    private ChartValue xValues;
    private ChartValue yValues;
    private ChartValue bubbleSizes;
    private ExtraData extraData;
    private TextNodeImpl textNode;
    private StyleContainer seriesFormat;
    private MarkerSettings marker;
    private DataLabelsImpl dataLabels;
    private AnimationSource animationSource;
    private SeriesFormat varyColorsFormat;
    private boolean bubble3D;
    /**
     * Stays -1 until setExplosion is called.
     */
    private int explosion = -1;
    /**
     * Index and collection size the cached vary-colors format was built for; both start at -1
     * before any format exists.
     */
    private int cachedIndex = -1;
    private int cachedSize = -1;

    /**
     * 
     * Gets the numeric data points.
     * 
     */
    @Override
    public PageTreeHelper getDataPoints() {
        if (dataPoints == null)
        {
            // Receives the collection's holder object for the values source type itself, not a
            // copied number; the X, Y and bubble getters do the same with their holders.
            dataPoints = new ChartNumericValue(this, getSeriesCollection().getValuesSourceType(), true);
        }
        return dataPoints;
    }

    /**
     * 
     * Gets the X values.
     * 
     */
    @Override
    public Titled getXValues() {
        if (xValues == null)
        {
            xValues = new ChartValue(this, getSeriesCollection().getXValuesSourceType(), true);
        }
        return xValues;
    }

    /**
     * 
     * Gets the Y values.
     * 
     */
    @Override
    public Titled getYValues() {
        if (yValues == null)
        {
            yValues = new ChartValue(this, getSeriesCollection().getYValuesSourceType(), true);
        }
        return yValues;
    }

    /**
     * 
     * Gets the bubble sizes.
     * 
     */
    @Override
    public Titled getBubbleSizes() {
        if (bubbleSizes == null)
        {
            bubbleSizes = new ChartValue(this, getSeriesCollection().getBubbleSizesSourceType(), true);
        }
        return bubbleSizes;
    }

    final ExtraData getExtraData() {
        if (extraData == null)
        {
            extraData = new ExtraData();
        }
        return extraData;
    }

    @Override
    public AnimationBase getAnimation() {
        if (animationSource == null)
        {
            animationSource = new AnimationSource(this);
        }
        return animationSource;
    }

    @Override
    public TextNode getTextNode() {
        if (textNode == null)
        {
            textNode = new TextNodeImpl(this);
        }
        return textNode;
    }

    /**
     * 
     * Indicates whether a series has 3-D effects.
     * 
     */
    @Override
    public boolean isBubble3D() {
        return bubble3D;
    }

    @Override
    public void setBubble3D(boolean value) {
        bubble3D = value;
    }

    /**
     * 
     * Represents the distance of a pie slice from the center of the pie chart; -1 by default.
     * 
     */
    @Override
    public int getExplosion() {
        return explosion;
    }

    @Override
    public void setExplosion(int value) {
        explosion = value;
    }

    /**
     * 
     * Returns container object that stores set of shape style properties.
     * 
     */
    @Override
    public SeriesFormat getSeriesFormat() {
        if (seriesFormat == null)
        {
            seriesFormat = new StyleContainer(this);
        }
        return seriesFormat;
    }

    /**
     * 
     * Returns marker settings of the series.
     * 
     */
    @Override
    public MarkerBase getMarker() {
        if (marker == null)
        {
            // Needs the owner's chart, so the owner must be set first, as the constructor does.
            marker = new MarkerSettings(this, owner.getChart());
        }
        return marker;
    }


    ChartSeries(ChartSeriesCollection owner)
    {
        this.owner = owner;
        // New series start with the chart's invert-if-negative setting.
        getInvertFlags().setInvertIfNegative(owner.getChart().getInvertIfNegative());
    }

    InvertFlags getInvertFlags()
    {
        return invertFlags;
    }

    /**
     * 
     * Gets the data labels.
     * 
     */
    @Override
    public final DataLabels getDataLabels() {
        if (dataLabels == null)
        {
            dataLabels = new DataLabelsImpl(this);
        }
        return dataLabels;
    }

    /**
     * 
     * Gets the node's parent node.
     * 
     */
    @Override
    public ParentNode getParent() {
        return owner;
    }

    ChartSeriesCollection getSeriesCollection()
    {
        return owner;
    }

    /**
     * Returns null unless isPieOrDoughnutVaried holds. Otherwise it builds a format from the axis
     * group's color scheme for this series' index and the series count, and reuses it until either
     * changes. For example, a series at index 2 of 5 keeps its format until the collection shrinks
     * to 4, which rebuilds it.
     */
    final SeriesFormat getVaryColorsFormat()
    {
        if (this.isPieOrDoughnutVaried())
        {
            ChartSeriesCollection seriesCollection = this.getSeriesCollection();

            int seriesIndex = seriesCollection.indexOfSeries2(this);

            int seriesCount = seriesCollection.size();

            // if results are cached use them
            if (this.varyColorsFormat == null || this.cachedIndex != seriesIndex || this.cachedSize != seriesCount)
            {
                this.cachedIndex = seriesIndex;
                this.cachedSize = seriesCount;
                this.varyColorsFormat = ((Chart) seriesCollection.getChart().getChart()).getAxisGroup().getColorScheme().createSeriesFormat(this, seriesIndex, seriesCount);
            }
            return this.varyColorsFormat;
        }
        return null;
    }

    final boolean isPieOrDoughnutVaried()
    {
        ChartSeries2 chartData = this.getSeriesCollection().getChart();
        Chart chart = (Chart) chartData.getChart();
        // All four must hold: a pie or doughnut chart type, varied colors on the chart data, vary
        // colors on the axis group, and a chart style of 7 or lower.
        if ((AxisTypes.isChartTypePie(chartData.getType()) || AxisTypes.isChartTypeDoughnut(chartData.getType())) && chartData.isColorVaried())
        {
            return chart.getAxisGroup().hasVaryColors() && chart.getStyle() <= 7;
        }

        return false;
    }
}
