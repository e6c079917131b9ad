package com.belvovio.comparison.internal.c.a.e.a.layout;

/**
 * Maps positions to index values and shape nodes.
 */
public interface IndexMap {
    /**
     * Gets the number of nodes.
     */
    int getCount();
    /**
     * Gets the index values.
     */
    int[] getIndexes();
    /**
     * Gets the shape nodes.
     */
    com.belvovio.comparison.internal.c.a.e.a.cH.ShapeNode[] getNodes();
    /**
     * Indicates whether this collection is empty.
     */
    boolean isEmpty();
    /**
     * Returns the value at the specified index.
     *
     * @param index the position to look up
     * @return the value at that position
     */
    int getValueAt(int index);
    /**
     * Returns the index at the specified position.
     *
     * @param index the position to look up
     * @return the index at that position
     */
    int getIndexAt(int index);
}
