package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;
import java.util.List;

/**
 * The border colour uses java.awt.Color, while IComparisonCell uses b for its colours.
 */
@Deprecated
  public interface IComparisonTable extends IComparisonComponent {
    /**
     * Gets border color of the table.
     *
     * @return Color.
     */
    @Public

    java.awt.Color getBorderColor();

    /**
     * Only the table-wide border colour is set here; each cell carries its own border colours.
     */
    @Public
    void setBorderColor(Color value);

    /**
     * Gets the table cells.
     *
     * @return IComparisonCell[][] .
     */
    @Public
    IComparisonCell[][] getCells();

    /**
     * Cells are exchanged as a two-dimensional array; getRowCount and getColumnCount are separate
     * methods that each implementation must answer.
     */
    @Public
    void setCells(IComparisonCell[][] value);

    /**
     * Gets a list of columns in the table.
     *
     * @return System.Collections.Generic.List&lt;TableColumn&gt;.
     */
    @Public
    List<TableColumn> GetColumns();

    /**
     * Differs from GetColumns only in case and return type; both must be implemented.
     */
    @Public
    n<n<IComparisonCell>> getColumns();
    /**
     * Gets a list of rows in the table.
     *
     * @return System.Collections.Generic.List&lt;TableRow&gt;.
     */
    @Public
    List<TableRow> GetRows();

    /**
     * Like getColumns, this coexists with GetRows, which differs only in case.
     */
    @Public
    n<n<IComparisonCell>> getRows();

    /**
     * Gets number of row in the table.
     *
     * @return System.Int32.
     */
    @Public
    int getRowCount();

    /**
     * Gets number of column in the table.
     *
     * @return System.Int32.
     */
    @Public
    int getColumnCount();

    /**
     * Gets table width.
     *
     * @return System.Double.
     */
    @Public
    double getWidth();

    /**
     * Gets table height.
     *
     * @return System.Double.
     */
    @Public
    double getHeight();

    /**
     * Gets exterior left position.
     *
     * @return
     */
    @Public
    double getX();

    /**
     * X and Y can be set, but width and height can only be read.
     */
    @Public
    void setX(double value);

    /**
     * Gets exterior upper position.
     *
     * @return
     */
    @Public
    double getY();

    /**
     * Setting Y does not change the values reported by getRowHeights.
     */
    @Public
    void setY(double value);

    /**
     * Returns the content of all cells obtained from reading left to right cell contents and top to bottom cells.
     *
     * @return The table text.
     */
    @Public
    String getText();

    /**
     * Gets the array of column widths.
     *
     * @return The column widths.
     */
    @Public
    double[] getColumnsWidths();

    /**
     * Gets the array of row heights.
     *
     * @return The row heights.
     */
    @Public
    double[] getRowHeights();

     /**
     * Gets the text object name.
     *
     * @return System.String.
     */
    @Public
    String getName();

    /**
     * The name has no other constraint here; null is not rejected by this contract.
     */
    @Public
    void setName(String value);
}
