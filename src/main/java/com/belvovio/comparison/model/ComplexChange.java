package com.belvovio.comparison.model;

import java.util.List;

/**
 * Represents a table.
 */

public interface ComplexChange extends Change
{

    /**
     * Gets the grid of table cells
     *
     * @return The complex list of table cells
     */
    List<List<TableCell>> getCells();

    /**
     * Sets the grid of table cells
     *
     * @param value The complex list of table cells
     */
    void setCells(List<List<TableCell>> value);

    /**
     * Gets list of columns, containig table cells.
     *
     * @return List of columns.
     */
    List<List<TableCell>> getColumns();

    /**
     * Gets list of rows, containig table cells.
     *
     * @return List of rows.
     */
    List<List<TableCell>> getRows();

    /**
     * Gets the number of rows in the table
     *
     * @return The number of rows in the table
     */
    int getRowCount();

    /**
     * Gets the number of columns in the table
     *
     * @return The number of columns in the table
     */
    int getColumnCount();

    /**
     * Gets the x-coordinate.
     *
     * @return X-coordinate.
     */
    double getX();

    /**
     * Gets the y-coordinate.
     *
     * @return Y-coordinate
     */
    double getY();

    /**
     * Gets the table text.
     *
     * @return Table text.
     */
    String getText();


    /**
     * Widths and heights come as raw arrays, one value per column and one per row.
     */
    double[] getColumnWidths();
    double[] getRowHeights();
}
