package com.belvovio.comparison.words.model.nodes;

import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.util.List;

/**
 * A table column: the cells that stand one below the other.
 */
public interface TableGroup extends ChangeNode {
    List<Cell> getCells();

    /**
     * Gets the text of the cells whose indexes are listed.
     */
    String getCellsText(int[] allowedCellsIds);
}
