package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with a name.
 */
public interface Named {

    /**
     * Getter of an item name.
     *
     * @return Item name.
     */
    String getName();

    /**
     * Setter of an item name.
     *
     * @param newValue Item name.
     */
    void setName(String newValue);
}
