package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents data label.
 */
public interface IDataLabel
        extends IActualLayout, ILayoutable, IOverridableText {
    /**
     * Determines the visibility of a data label
     *
     * @return
     */
    boolean isVisible();

    /**
     * Hides the specific data label.
     */
    void hide();

    /**
     * Gets the format of the data label.
     *
     * @return
     */
    IDataLabelFormat getDataLabelFormat();

    /**
     * Gets an object that represents the cell in worksheet
     * which will be used for creating data label.
     *
     * @return
     */
    IChartDataCell getValueFromCell();

    /**
     * Sets an object that represents the cell in worksheet
     * which will be used for creating data label.
     *
     * @param value
     */
    void setValueFromCell(IChartDataCell value);
}
