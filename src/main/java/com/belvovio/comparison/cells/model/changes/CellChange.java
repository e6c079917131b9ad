package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.internal.runtime.aj;

/**
 * CellChangePositioner matches a change to a layout cell by getOldText(); a change whose old text
 * matches no cell name gets no bounds from it.
 */
public abstract class CellChange extends CellText implements aj {

    public abstract boolean isInserted();

    public abstract boolean isRemoved();

    public abstract void setInserted(boolean value);

    public abstract String getOldText();

    public abstract void setOldText(String value);

    public abstract int getRowIndex();

    public abstract void setRowIndex(int value);

    public abstract int getColumnIndex();

    public abstract void setColumnIndex(int value);

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public abstract void setRange(int i, int length);

    public abstract boolean isFormatted();

    public abstract void setFormatted(boolean value);

    public abstract String getNewText();

    public abstract void setNewText(String value);

    public abstract CellElement getStyleInfo();

    public abstract Object deepClone();

    public abstract CellAddress getOwner();

    private boolean label;

    /**
     * Gets the name of the cell, such as "B3".
     *
     * @return Cell name.
     */
    public String getCellName() {
        return getNewText();
    }

    /**
     * Flags the cell as holding a chart series label.
     *
     * @param value True for a label cell.
     */
    public void setLabel(boolean value) {
        this.label = value;
    }

}
