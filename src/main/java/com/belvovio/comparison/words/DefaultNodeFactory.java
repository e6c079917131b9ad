/*
 * Builds model nodes for the NodeFactory contract: a table cell stamped with the requested change
 * type, or a new text run. Any exception thrown while constructing either node is logged with a
 * fixed code and rethrown wrapped in ComparisonException, so callers only ever see that one
 * exception type.
 */
package com.belvovio.comparison.words;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.NodeFactory;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.TextRun;
import com.belvovio.comparison.words.model.CellItem;

/**
 * Default implementation of {@link NodeFactory}.
 *
 */
public class DefaultNodeFactory implements NodeFactory {
    @Override
    public final Cell createCell(ChangeType changeType) {
        Cell cellItem;
        try {
            cellItem = new CellItem();
        } catch (Exception e) {
            ComparisonLogger.error(e, "7fa571f3c97d");
            throw new ComparisonException(e);
        }
        // The change type is set only after construction succeeded, so a failed build never hands
        // back a half-initialised cell.
        cellItem.setChangeType(changeType);
        return cellItem;
    }

    @Override
    public final TextRun createRun() {
        try {
            return new com.belvovio.comparison.words.model.TextRun();
        } catch (Exception e) {
            ComparisonLogger.error(e, "0469b144cbcb");
            throw new ComparisonException(e);
        }

    }
}
