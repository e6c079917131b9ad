package com.belvovio.comparison.internal.c.a.s;

/**
 * Holds data source types for custom values of different types of error bars.
 */
public interface IDataSourceTypeForErrorBarsCustomValues {
    /**
     * Gets data source type for xMinus.
     *
     * @return
     */
    int getDataSourceTypeForXMinusValues();

    /**
     * Sets data source type for xMinus.
     *
     * @param value
     */
    void setDataSourceTypeForXMinusValues(int value);

    /**
     * Gets data source type for xPlus.
     *
     * @return
     */
    int getDataSourceTypeForXPlusValues();

    /**
     * Sets data source type for xPlus.
     *
     * @param value
     */
    void setDataSourceTypeForXPlusValues(int value);

    /**
     * Gets data source type for yMinus.
     *
     * @return
     */
    int getDataSourceTypeForYMinusValues();

    /**
     * Sets data source type for yMinus.
     *
     * @param value
     */
    void setDataSourceTypeForYMinusValues(int value);

    /**
     * Gets data source type for yPlus.
     *
     * @return
     */
    int getDataSourceTypeForYPlusValues();

    /**
     * Sets data source type for yPlus.
     *
     * @param value
     */
    void setDataSourceTypeForYPlusValues(int value);
}
