package com.belvovio.comparison.elements2.model.nodes;

/**
 * A table column, iterated cell by cell.
 */
public abstract class ColumnNode extends ChangeGroup implements Iterable<TextBoxNode2> {
    public abstract TextBoxNode2 getColumn(int index);

    public abstract double getWidth();

    public abstract int size();

    public abstract String getSelectedText(int[] selectedIndices);
}
