package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents cell computed as double value.
 */
public interface IDoubleChartValue
        extends ISingleCellChartValue {
    /**
     * Gets values as literal double.
     *
     * @return
     */
    double getAsLiteralDouble();

    /**
     * Sets values as literal double.
     *
     * @param value
     */
    void setAsLiteralDouble(double value);

    /**
     * Gets value as double.
     *
     * @return
     */
    double toDouble();
}
