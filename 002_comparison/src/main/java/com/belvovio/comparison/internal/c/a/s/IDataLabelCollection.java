package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/**
 * Represents collection of { @link IDataLabel } elements.
 */
public interface IDataLabelCollection
        extends IGenericEnumerable<IDataLabel>, IChartComponent {
    /**
     * @return chart data label by index.
     *
     * @param index
     * index
     */
    IDataLabel get_Item(int index);

    /**
     * Returns default { @link IDataLabelFormat } for the specified { @link
     * IDataLabelCollection }.
     * Use this method when you want to change the graphical representation of
     * all the tick labels that have custom formatting.
     */
    IDataLabelFormat getDefaultDataLabelFormat();

    /**
     * Determines the visibility of a series data label
     */
    boolean isVisible();

    /**
     * Hides the specific series data label.
     */
    void hide();

    /**
     * Returns the number of the data labels in the collection.
     */
    int getCount();

    /**
     * Gets the parent of  { @link IDataLabel }.
     */
    IChartSeries getParentSeries();

    /**
     * @return Returns the index of the specified element.
     *
     * @param dataLabel
     * { @link IDataLabel }
     */
    int indexOf(IDataLabel dataLabel);
}
