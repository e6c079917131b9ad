package com.belvovio.comparison.elements2.model.nodes;

/**
 * A table row, iterated cell by cell.
 */
public abstract class TableRowNode extends ChangeGroup implements Iterable<TextBoxNode2> {
    public abstract TextBoxNode2 getCell(int ordinalColumn);

    public abstract double getHeight();

    public abstract int size();

    public abstract String getFilteredText(int[] columns);
}
