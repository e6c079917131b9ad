package com.belvovio.comparison.words.api.nodes;

/**
 * Document model node interface corresponding to a table row.
 *
 */
public interface TableRow extends CompositeNode {
    /**
     * Returns array of row's cells contained inside of this row.
     *
     * @return Array of row's cells contained inside of this row.
     */
    Cell[] getCells();

    /**
     * Returns the text of the cells with the given ids.
     */
    String getCellsText(int[] allowedCellsIds);
}
