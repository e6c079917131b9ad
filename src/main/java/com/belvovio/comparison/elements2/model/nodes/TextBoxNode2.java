package com.belvovio.comparison.elements2.model.nodes;

/**
 * A table cell.
 */
public abstract class TextBoxNode2 extends ChangeGroup implements TextFrameNode {
    public abstract int getRowSpan();

    public abstract int getColumnSpan();

    public abstract int getRowIndex();

    public abstract void setRowIndex(int value);

    public abstract int getColumnIndex();

    public abstract void setColumnIndex(int value);
}
