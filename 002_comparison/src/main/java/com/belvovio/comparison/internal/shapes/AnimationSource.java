package com.belvovio.comparison.internal.shapes;

/**
 * Provides chart values whose error bars use value type 0.
 */
public class AnimationSource implements AnimationValues, Nestable {

    /**
     * Gets the start opacity.
     *
     * @return The {@link Titled} object, or null when the X error bars do not use value type 0.
     */
    @Override
    public Titled getStartOpacity() {
        // The value is built once and cached. While the X error bars are missing or not of value
        // type 0, null is returned. A value already cached is kept and returned again once the
        // condition holds.
        if (valueSource.getChart().getXErrorBars() != null && valueSource.getChart().getXErrorBars().getValueType() == 0) {
            if (startOpacity == null) {
                // The chart data must be a ChartSeriesData, or this cast throws.
                ChartSeriesData z = (ChartSeriesData) valueSource.getChartData();
                startOpacity = new ChartValue(this, z.getStartOpacityValue(), true);
            }
            return startOpacity;
        } else
            return null;
    }

    /**
     * Gets the end opacity.
     *
     * @return The {@link Titled} object, or null when the Y error bars do not use value type 0.
     */
    @Override
    public Titled getEndOpacity() {
        // Same caching as getStartOpacity, but gated on the Y error bars.
        if (valueSource.getChart().getYErrorBars() != null && valueSource.getChart().getYErrorBars().getValueType() == 0) {
            if (endOpacity == null) {
                ChartSeriesData z = (ChartSeriesData) valueSource.getChartData();
                endOpacity = new ChartValue(this, z.getEndOpacityValue(), true);
            }
            return endOpacity;
        } else
            return null;
    }

    /**
     * Gets the start position.
     *
     * @return The {@link Titled} object, or null when the X error bars do not use value type 0.
     */
    @Override
    public Titled getStartPosition() {
        // Same caching, gated on the X error bars.
        if (valueSource.getChart().getXErrorBars() != null && valueSource.getChart().getXErrorBars().getValueType() == 0) {
            if (startPosition == null) {
                ChartSeriesData z = (ChartSeriesData) valueSource.getChartData();
                startPosition = new ChartValue(this, z.getStartPositionValue(), true);
            }
            return startPosition;
        } else
            return null;
    }

    /**
     * Gets the end position.
     *
     * @return The {@link Titled} object, or null when the Y error bars do not use value type 0.
     */
    @Override
    public Titled getEndPosition() {
        // Same caching, gated on the Y error bars.
        if (valueSource.getChart().getYErrorBars() != null && valueSource.getChart().getYErrorBars().getValueType() == 0) {
            if (endPosition == null) {
                ChartSeriesData z = (ChartSeriesData) valueSource.getChartData();
                endPosition = new ChartValue(this, z.getEndPositionValue(), true);
            }
            return endPosition;
        } else
            return null;
    }

    /**
     * Each field stays null until first requested while its condition holds.
     */
    private ChartValue startOpacity;
    private ChartValue endOpacity;
    private ChartValue startPosition;
    private ChartValue endPosition;
    private ChartSeries owner;
    private ChartSeriesCollection valueSource;

    AnimationSource(ChartSeries parent) {
        owner = parent;
        // The collection is fetched once here and reused by every getter.
        valueSource = owner.getCollection();
    }

    @Override
    public Nestable getParent() {
        return owner;
    }
}
