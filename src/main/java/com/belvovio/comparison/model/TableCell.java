package com.belvovio.comparison.model;

import java.util.List;

/**
 * Represents a table cell.
 */
public interface TableCell extends Change
{
    /**
     * Gets the cell value.
     *
     * @return Cell value.
     */
    String getCellValue();

    /**
     * Gets list of blocks.
     *
     * @return List of blocks.
     */
    List<Block> getBlocks();

    /**
     * Set list of blocks.
     *
     * @param value List of blocks.
     */
    void setBlocks(List<Block> value);

    /**
     * Gets the row span.
     *
     * @return Row span
     */
    int getRowSpan();

    /**
     * Setters for the spans have no Javadoc, but they mirror the getters above. No range is
     * checked here.
     */
    void setRowSpan(int value);

    /**
     * Gets the column span.
     *
     * @return Column span
     */
    int getColumnSpan();

    void setColumnSpan(int value);

    String getFullText();
}
