package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.words.api.enums.CellMerge;

/**
 * Table cell node interface.
 *
 */
public interface Cell extends CompositeNode {
    /**
     * Get merge mode of the cell.
     *
     * @return Merge mode of the cell.
     */
    CellMerge getMerge();

    /**
     * Set merge mode of the cell.
     *
     * @param cm Merge mode of the cell.
     */
    void setMerge(CellMerge cm);
}
