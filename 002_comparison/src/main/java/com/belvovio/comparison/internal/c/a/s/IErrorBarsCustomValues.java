package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents error bars custom values.
 */
public interface IErrorBarsCustomValues {
    /**
     * Gets error bars minus x values.
     *
     * @return
     */
    IDoubleChartValue getXMinus();

    /**
     * Gets error bars y minus values.
     *
     * @return
     */
    IDoubleChartValue getYMinus();

    /**
     * Gets error bars plus x values.
     *
     * @return
     */
    IDoubleChartValue getXPlus();

    /**
     * Gets error bars plus y values.
     *
     * @return
     */
    IDoubleChartValue getYPlus();
}
