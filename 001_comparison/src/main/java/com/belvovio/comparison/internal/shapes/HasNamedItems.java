package com.belvovio.comparison.internal.shapes;

/**
 * Represents an object that contains set of named items.
 */
public interface HasNamedItems {
    /**
     * Gets named items.
     * @return Items in this container.
     */
    NamedItemCollection getItems();

}
