package com.belvovio.comparison.cells.model.changes;

/**
 * Represents a change to a column within a block of cells.
 *
 * <p>
 * This class extends {@link ComparisonChange} and provides specific properties
 * for tracking changes in columns such as width and position.
 * </p>
 */
public abstract class ColumnChange extends ComparisonChange {

    private int left;

    /**
     * Gets the left coordinate of the column change.
     *
     * @return The left coordinate.
     */
    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(final int value) {
        this.left = value;
    }

    private int position;

    public final void setPosition(final int value) {
        this.position = value;
    }

    private int right;

    /**
     * Gets the right coordinate of the column change.
     *
     * @return The right coordinate.
     */
    public final int getRight() {
        return this.right;
    }

    public final void setRight(final int value) {
        this.right = value;
    }

    /**
     * CellChangePositioner uses this width unscaled as the rectangle width and also as the offset
     * for the next text run.
     */
    private int width;

    /**
     * Gets the width of the column.
     *
     * @return The column width.
     */
    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(final int value) {
        this.width = value;
    }
}
