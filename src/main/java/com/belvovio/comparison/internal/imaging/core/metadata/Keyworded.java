package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned keywords.
 */
public interface Keyworded {

    /**
     * Getter of the keywords assigned to the item.
     *
     * @return Keywords.
     */
    String getKeyword();

    /**
     * Setter of the keywords assigned to the item.
     *
     * @param newValue Keywords to be assigned.
     */
    void setKeyword(String newValue);
}
