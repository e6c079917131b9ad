/*
 * Stores the settings of one error bar owned by a ChartSeries: type, value type, legend and
 * visibility flags, a numeric value, and text and line formats. The value type gates the value:
 * codes 0 and 4 make getValue report NaN and setValue throw, while any other code stores and
 * returns the float as given. The chart, slide format and presentation are read through the parent
 * series.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.exceptions.InvalidValueException;

public class ErrorBar extends ParentHolder<ChartSeries> implements DrawableEntity {
    private final ShapeHolder lineFormat = new ShapeHolder();
    private int type = 0;
    /**
     * Starts at 4, so a new bar has no usable value until its value type is changed.
     */
    private int valueType = 4;
    private boolean showLegend = true;
    private float value;
    /**
     * Bound to this bar at construction and handed out by getTextFormat.
     */
    private DataFieldRef textFormat = new DataFieldRef(this);
    private boolean visible;

    ErrorBar(ChartSeries ParentSeries) {
        super(ParentSeries);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void setType(int value) {
        type = value;
    }

    @Override
    public final int getValueType() {
        return valueType;
    }

    @Override
    public final void setValueType(int value) {
        valueType = value;
    }

    @Override
    public final boolean isShowLegend() {
        return showLegend;
    }

    @Override
    public final void setShowLegend(boolean value) {
        showLegend = value;
    }

    @Override
    public final float getValue() {
        // value types 0 and 4 carry no explicit value
        if (getValueType() == 0 || getValueType() == 4) {
            return Float.NaN;
        }

        return value;
    }

    @Override
    public final void setValue(float value) {
        // Checked before storing, so with value type 0 or 4 the old value is kept and
        // InvalidValueException is thrown. Any other code is accepted, including codes outside 1
        // to 3.
        if (getValueType() == 0 || getValueType() == 4) {
            throw new InvalidValueException("Value of ValueType property must be Fixed, Percentage or StandardDeviation");
        }

        this.value = value;
    }

    @Override
    public final TextFormat getTextFormat() {
        return textFormat;
    }

    @Override
    public final ChartModel getChart() {
        return parentValue.getChart();
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public final RenderContext2 getSlideFormat() {
        // A null parent yields null; otherwise the parent must also be a RenderableHolder, or the
        // cast throws.
        return parentValue != null ? ((RenderableHolder) parentValue).getSlideFormat() : null;
    }

    @Override
    public final PresentationInfo getPresentation() {
        return parentValue != null ? ((ChartElement2) parentValue).getPresentation() : null;
    }

    final ShapeHolder getLineFormat() {
        return lineFormat;
    }
}
