package com.belvovio.comparison.cells.model.changes;

/**
 * A point of a chart series, labelled with the name of the cell holding its value.
 */
public abstract class FormulaItem extends CellBlock {

    public abstract String getLabel();

    public String getReferenceName() {
        return getLabel();
    }
}
