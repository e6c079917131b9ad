package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents data label format.
 */
public interface IDataLabelFormat extends IFormattedTextContainer {
    /**
     * Determines whether number format is linked to worksheet.
     *
     * @return
     */
    boolean isNumberFormatLinkedToSource();

    /**
     * Determines whether number format is linked to worksheet.
     *
     * @param value
     */
    void setNumberFormatLinkedToSource(boolean value);

    /**
     * Specifies a number format used for the data labels.
     *
     * @return
     */
    String getNumberFormat();

    /**
     * Specifies a number format used for the data labels.
     *
     * @param value
     */
    void setNumberFormat(String value);

    /**
     * Gets { @link IFormat } that represents the formatting of
     * a data label.
     *
     * @return
     */
    IFormat getFormat();

    /**
     * Gets or sets the position of the data labels.
     *
     * @return
     */
    int getPosition();

    /**
     * Gets or sets the position of the data labels.
     *
     * @param value
     */
    void setPosition(int value);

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

    /**
     * Returns or sets a value that determines whether
     * a value is shown.
     *
     * @return
     */
    boolean getShowValue();

    /**
     * Returns or sets a value that determines whether
     * a value is shown.
     *
     * @param value
     */
    void setShowValue(boolean value);

    /**
     * Returns or sets a value that determines whether
     * a category name is shown.
     *
     * @return
     */
    boolean getShowCategoryName();

    /**
     * Returns or sets a value that determines whether
     * a category name is shown.
     *
     * @param value
     */
    void setShowCategoryName(boolean value);

    /**
     * Returns or sets a value that determines whether
     * a series name is shown.
     *
     * @return
     */
    boolean getShowSeriesName();

    /**
     * Returns or sets a value that determines whether
     * a series name is shown.
     *
     * @param value
     */
    void setShowSeriesName(boolean value);

    /**
     * Returns or sets a value that determines whether
     * a percentage number is shown.
     *
     * @return
     */
    boolean getShowPercentage();

    /**
     * Returns or sets a value that determines whether
     * a percentage number is shown.
     *
     * @param value
     */
    void setShowPercentage(boolean value);

    /**
     * Returns or sets a value that determines whether
     * bubble size is shown.
     *
     * @return
     */
    boolean getShowBubbleSize();

    /**
     * Returns or sets a value that determines whether
     * bubble size is shown.
     *
     * @param value
     */
    void setShowBubbleSize(boolean value);

    /**
     * Returns or sets a value that determines whether
     * leader lines are shown.
     *
     * @return
     */
    boolean getShowLeaderLines();

    /**
     * Returns or sets a value that determines whether
     * leader lines are shown.
     *
     * @param value
     */
    void setShowLeaderLines(boolean value);

    /**
     * Returns or sets a value that determines whether
     * the data label shown as callout.
     *
     * @return
     */
    boolean getShowLabelAsDataCallout();

    /**
     * Returns or sets a value that determines whether
     * the data label shown as callout.
     *
     * @param value
     */
    void setShowLabelAsDataCallout(boolean value);

    /**
     * Returns or sets a value that determines whether
     * a value of data label linked with worksheet cell.
     *
     * @return
     */
    boolean getShowLabelValueFromCell();

    /**
     * Returns or sets a value that determines whether
     * a value of data label linked with worksheet cell.
     *
     * @param value
     */
    void setShowLabelValueFromCell(boolean value);

    /**
     * Gets the separator.
     *
     * @return
     */
    String getSeparator();

    /**
     * Sets the separator.
     *
     * @param value
     */
    void setSeparator(String value);
}
