package com.belvovio.comparison.internal.c.a.s;

/**
 * Chart error bar format.
 */
public interface IErrorBarsFormat
        extends IChartComponent {
    /**
     * Gets error bar type.
     *
     * @return
     */
    int getType();

    /**
     * Sets the error bar type.
     *
     * @param value
     */
    void setType(int value);

    /**
     * Gets value type of error bars.
     *
     * @return
     */
    int getValueType();

    /**
     * Sets value type of error bars.
     *
     * @param value
     */
    void setValueType(int value);

    /**
     * Is end cap style no cap, or serif.
     *
     * @return
     */
    boolean hasEndCap();

    /**
     * Is end cap style no cap, or serif.
     *
     * @param value
     */
    void setEndCap(boolean value);

    /**
     * Gets error bar value. The possible type depends on the
     * value specified for ValueType property.
     *
     * @return
     */
    float getValue();

    /**
     * Sets error bar value. The possible type depends on the
     * value specified for the ValueType property.
     *
     * @param value
     */
    void setValue(float value);

    /**
     * Gets the format of error bars.
     *
     * @return
     */
    IFormat getFormat();

    /**
     * Determines if the error bar is visible.
     *
     * @return
     */
    boolean isVisible();

    /**
     * Determines if the error bar is visible.
     *
     * @param value
     */
    void setVisible(boolean value);
}
