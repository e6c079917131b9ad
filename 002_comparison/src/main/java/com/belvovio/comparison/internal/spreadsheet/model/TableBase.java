/*
 * Abstract table element whose subclasses supply non-visual properties and a cell definition,
 * while media defaults to null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

public abstract class TableBase extends FormElementBase {
    public abstract NonVisualDrawingProps getNonVisualProps();

    public abstract CellDef getCellDef();

    public MediaShape getMedia() {
        return null;
    }
}
