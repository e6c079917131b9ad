package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.FormulaItem;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.sheet.layout.aJ;

import java.util.ArrayList;

/**
 * A point of a chart taking part in the comparison.
 */

public class ChartPoint extends FormulaItem {
    /**
     * The {@link aJ} source of the chart point
     */
    private final aJ source;
    /**
     * The value of the chart point
     */
    private final String value;
    /**
     * Label for the given chart point
     */
    private String label;

    /**
     * Instantiates an instance of ChartPoint with source
     * {@link aJ}, value and label.
     *
     * @param src {@link aJ} - the source of the chart point
     * @param val The value of the chart point
     * @param lab Label for the given chart point
     */
    public ChartPoint(aJ src, String val, String lab)
    {
        this.setStyleChanges(new ArrayList<>());
        source = src;
        // value is fixed at construction, and setText always throws, so the text cannot change.
        value = val;
        // Unlike the value, the label can be replaced later through setLabel.
        setLabel(lab);
    }

    /**
     * Gets the value of the chart point.
     *
     * @return the value of the chart point
     */
    @Override
    public String getText()
    {
        return value;
    }

    /**
     * Setting the text is not supported.
     */
    @Override
    public void setText(String value)
    {
        // This always throws ComparisonException.
        throw new ComparisonException("Failed to set TableText property value.");
    }

    /**
     * Gets the type name of the current item.
     */
    @Override
    public String getTypeName()
    {
        return "ChartPoint";
    }

    /**
     * Gets the source of the current item.
     */
    @Override
    public Object getSource()
    {
        return source;
    }

    /**
     * Gets the label of the chart point.
     *
     * @return The label of the chart point
     */
    @Override
    public final String getLabel()
    {
        return label;
    }

    /**
     * Sets the label of the chart point.
     *
     * @param value The label of the chart point
     */
    public final void setLabel(String value)
    {
        label = value;
    }
}
