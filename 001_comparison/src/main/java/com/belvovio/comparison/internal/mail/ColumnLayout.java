/*
 * Adds column widths to NumberingLevel; setting the widths stores the given array without copying
 * it and clears the inherited cachedFormat.
 */
package com.belvovio.comparison.internal.mail;

public class ColumnLayout
        extends NumberingLevel
{
    public ColumnLayout(int numColumns)
    {
        super(numColumns);
    }

    ColumnLayout()
    {
        super();
    }

    /**
     * Gets the column widths.
     */
    public final int[] getColumnWidths()
    { return columnWidths; }

    /**
     * Sets the column widths.
     */
    public final void setColumnWidths(int[] value)
    {
        columnWidths = value;
        cachedFormat = null;
    }


    private int columnWidths[];

}
