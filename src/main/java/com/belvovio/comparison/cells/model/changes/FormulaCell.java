package com.belvovio.comparison.cells.model.changes;

/**
 * A text box of a worksheet. Its image bytes take part in the comparison when it has no text.
 */
public abstract class FormulaCell extends NamedRangeChange implements BinaryContent {

    public abstract byte[] getImageBytes();

    @Override
    public byte[] getBytes() {
        return getImageBytes();
    }
}
