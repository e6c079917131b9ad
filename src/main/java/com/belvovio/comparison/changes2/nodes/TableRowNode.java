package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A row of a table.
 */
public interface TableRowNode extends BlockNode {

    List<Cell> getCells();

    String getTextForIndexes(int[] indexes);
}
