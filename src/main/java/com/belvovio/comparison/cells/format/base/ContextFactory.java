package com.belvovio.comparison.cells.format.base;

import com.belvovio.comparison.cells.model2.CellElement;

/**
 * Style information backed by an engine cell style.
 */
public abstract class ContextFactory implements CellElement {
    /**
     * The engine cell style this information reads and writes.
     */
    public abstract Object getInternalCellFormat();
}
