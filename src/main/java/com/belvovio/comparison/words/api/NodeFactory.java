package com.belvovio.comparison.words.api;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.TextRun;

/**
 * Factory for creating document model nodes.
 *
 */
public interface NodeFactory {

    /**
     * Create new table cell node with requested change type.
     *
     * @param changeType The change type of this node.
     * @return New table cell node.
     */
    Cell createCell(ChangeType changeType);

    /**
     * Create new text run node.
     *
     * @return New text run node.
     */
    TextRun createRun();
}
