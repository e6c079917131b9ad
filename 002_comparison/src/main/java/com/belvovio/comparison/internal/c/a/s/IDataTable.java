package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents chart data table.
 */
public interface IDataTable
        extends IFormattedTextContainer {
    /**
     * Returns chart data table format.
     *
     * @return
     */
    IFormat getFormat();

    /**
     * Determines whether to hide or show a horizontal line on the border
     * of the data table that is perpendicular to the value axis.
     *
     * @return
     */
    boolean hasBorderHorizontal();

    /**
     * Determines whether to hide or show a horizontal line on the border
     * of the data table that is perpendicular to the value axis.
     *
     * @param value
     */
    void setBorderHorizontal(boolean value);

    /**
     * Determines whether to hide or show an outline of the data table.
     *
     * @return
     */
    boolean hasBorderOutline();

    /**
     * Determines whether to hide or show an outline of the data table.
     *
     * @param value
     */
    void setBorderOutline(boolean value);

    /**
     * Determines whether to hide or show a vertical line on the
     * border of the data table.
     *
     * @return
     */
    boolean hasBorderVertical();

    /**
     * Determines whether to hide or show a vertical line on the
     * border of the data table.
     *
     * @param value
     */
    void setBorderVertical(boolean value);

    /**
     * Returns or sets a value that determines whether
     * the legend key shown.
     *
     * @return
     */
    boolean getShowLegendKey();

    /**
     * Returns or sets a value that determines whether
     * the legend key shown.
     *
     * @param value
     */
    void setShowLegendKey(boolean value);
}
