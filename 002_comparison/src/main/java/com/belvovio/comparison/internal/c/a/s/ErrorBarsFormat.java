/*
 * Holds the display settings of one series' error bars: type, value type, end cap, numeric value,
 * visibility and a Format. The slide and presentation are reached through the owning series.
 * Defaults are type 0, value type 4, end cap on, and hidden.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

public class ErrorBarsFormat implements IErrorBarsFormat, IShapeParent {
    private FormatProperties properties = new FormatProperties();
    private int type = 0;
    /**
     * 4 is standard error, one of the two types that carry no value, so a fresh object rejects
     * setValue until the value type is changed.
     */
    private int valueType = 4;
    private boolean endCap = true;
    private float value;
    private Format format;
    private boolean visible;
    private ChartSeries parentSeries;

    ErrorBarsFormat(ChartSeries series) {
        this.parentSeries = series;
        this.format = new Format(this);
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setType(int value) {
        this.type = value;
    }

    @Override
    public int getValueType() {
        return this.valueType;
    }

    @Override
    public void setValueType(int value) {
        this.valueType = value;
    }

    @Override
    public boolean hasEndCap() {
        return this.endCap;
    }

    @Override
    public void setEndCap(boolean value) {
        this.endCap = value;
    }

    // Value types 0 (custom) and 4 (standard error) carry no value
    @Override
    public float getValue() {
        // The stored number survives a switch to type 0 or 4: after setValueType(1), setValue(5),
        // setValueType(4) and setValueType(1), getValue returns 5 again.
        return getValueType() == 0 || getValueType() == 4 ? Float.NaN : this.value;
    }

    @Override
    public void setValue(float value) {
        // Callers must set the value type before the value.
        if (getValueType() == 0 || getValueType() == 4)
            throw new InvalidOperationException("Value of ValueType property must be Fixed, Percentage or StandardDeviation");

        this.value = value;
    }

    @Override
    public IFormat getFormat() {
        return this.format;
    }

    @Override
    public IShapeParent getParent_Immediate() {
        return this.parentSeries;
    }

    @Override
    public IChart getChart() {
        return this.parentSeries.getChart();
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean value) {
        this.visible = value;
    }

    @Override
    public IBaseSlide getSlide() {
        return this.parentSeries != null ? this.parentSeries.getSlide() : null;
    }

    @Override
    public IPresentation getPresentation() {
        return this.parentSeries != null ? this.parentSeries.getPresentation() : null;
    }

    FormatProperties getProperties() {
        return this.properties;
    }
}
