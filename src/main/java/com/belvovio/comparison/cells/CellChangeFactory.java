/*
 * Builds new change nodes for the cell comparison. A text run gets a change type, its text and a
 * copy of a source font style. A cell node carries only a change type and empty text.
 */
package com.belvovio.comparison.cells;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.cells.model2.ChangeFactory;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.cells.model.CellItem;
import com.belvovio.comparison.cells.model.Run;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.result.ChangeType;

public class CellChangeFactory implements ChangeFactory {
    @Override
    public final ColumnChange createTextChange(ChangeType changeType, String text, CellElement originalStyle) {
        // The run starts with empty text and is filled through setters. The style copy below needs
        // both the run's style info and originalStyle to be FontFormatBase instances, or the cast
        // fails.
        ColumnChange textChange = new Run(StringUtil.EMPTY);
        textChange.setChangeType(changeType);
        textChange.setText(text);
        ((FontFormatBase) textChange.getStyleInfo()).copyFrom((FontFormatBase) originalStyle);
        return textChange;
    }

    @Override
    public final CellChange createCellChange(ChangeType changeType) {
        // Cells made here differ only in change type.
        CellChange cellChange = new CellItem(StringUtil.EMPTY);
        cellChange.setChangeType(changeType);
        cellChange.setText(StringUtil.EMPTY);
        return cellChange;
    }
}
