package com.belvovio.comparison.cells.model2;

import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.result.ChangeType;

/**
 * Creates the change nodes the differs emit: text pieces and placeholder cells.
 */
public interface ChangeFactory {
    ColumnChange createTextChange(ChangeType changeType, String text, CellElement originalStyle);

    CellChange createCellChange(ChangeType changeType);

    default ColumnChange createChange(ChangeType changeType, String text, CellElement originalStyle) {
        return createTextChange(changeType, text, originalStyle);
    }

    default CellChange create(ChangeType changeType) {
        return createCellChange(changeType);
    }
}
