package com.belvovio.comparison.cells.model.changes;

/**
 * Abstract class representing a change to a border around a group of cells.
 *
 * <p>
 * This class extends {@link CellSheet} and adds specific properties for
 * tracking changes in cell borders.
 * </p>
 */
public abstract class CellBorderChange extends CellSheet {

    /**
     * Gets the left edge of the border.
     *
     * @return The left edge position.
     */
    public abstract int getLeft();

    /**
     * Gets the top edge of the border.
     *
     * @return The top edge position.
     */
    public abstract int getTop();

    /**
     * Sets the top edge of the border.
     *
     * @param value The new top edge position.
     */
    public abstract void setTop(int value);

    /**
     * Gets the right edge of the border.
     *
     * @return The right edge position.
     */
    public abstract int getRight();

    /**
     * Sets the right edge of the border.
     *
     * @param value The new right edge position.
     */
    public abstract void setRight(int value);

    /**
     * Gets the bottom edge of the border.
     *
     * @return The bottom edge position.
     */
    public abstract int getBottom();

    /**
     * Sets the bottom edge of the border.
     *
     * @param value The new bottom edge position.
     */
    public abstract void setBottom(int value);

    /**
     * Gets a value indicating whether the border is hidden.
     *
     * @return {@code true} if the border is hidden; otherwise, {@code false}.
     */
    public abstract boolean isHidden();

    /**
     * Gets the name of the cell border.
     *
     * @return The name.
     */
    public abstract String getName();
}
