package com.belvovio.comparison.cells.model.changes;

/**
 * A note anchored to one cell, with the row and column of that cell and the text container
 * holding its text.
 */
public abstract class CellAddress extends NamedRangeChange {

    public abstract int getRow();

    public abstract void setRow(int value);

    public abstract int getColumn();

    public abstract void setColumn(int value);

    public abstract RangeChange getTextContainer();

    public abstract String getSourceKey();

    public void setRowIndex(int value) {
        setRow(value);
    }

    public void setColumnIndex(int value) {
        setColumn(value);
    }

    @Override
    public RangeChange getRange() {
        return getTextContainer();
    }

    @Override
    public String getSheetName() {
        return getSourceKey();
    }
}
