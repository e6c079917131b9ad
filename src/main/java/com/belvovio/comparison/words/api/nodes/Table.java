package com.belvovio.comparison.words.api.nodes;

import java.util.List;

/**
 * Document model node interface representing tables.
 *
 */
public interface Table extends CompositeNode {
    /**
     * Returns array of table's rows contained inside of this table.
     *
     * @return Array of rows contained in this table.
     */
    TableRow[] getRows();

    /**
     * Gets array of column descriptors for this table.
     *
     * @return Array of table column descriptors.
     */
    com.belvovio.comparison.words.model.nodes.TableGroup[] getColumns();

    /**
     * Gets index of table's first row.
     *
     * @return Index of table's first row.
     */
    int getRowIndex();

    /**
     * Sets index of table's first row.
     *
     * @param value Index of table's first row.
     */
    void setRowIndex(int value);

    /**
     * Gets index of table's first column.
     *
     * @return Index of table's first column.
     */
    int getColumnIndex();

    /**
     * Sets index of table's first column.
     *
     * @param value Index of table's first column.
     */
    void setColumnIndex(int value);

    /**
     * Gets number of rows gathered for this table.
     *
     * @return Number of rows gathered for this table.
     */
    int getRowCount();

    /**
     * Sets number of rows gathered for this table.
     *
     * @param value Number of rows gathered for this table.
     */
    void setRowCount(int value);

    /**
     * Gets number of columns in this table.
     *
     * @return Number of columns in this table.
     */
    int getColumnCount();

    /**
     * Sets number of columns in this table.
     *
     * @param value Number of columns in this table.
     */
    void setColumnCount(int value);

    /**
     * Gets a list of properties of this object.
     *
     * @return List of properties
     */
    List<Object> getProperties();

    /**
     * Sets a list of properties of this object.
     *
     * @param value List of properties
     */
    void setProperties(List<Object> value);
}
