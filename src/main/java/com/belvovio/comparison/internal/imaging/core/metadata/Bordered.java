package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned border strings.
 */
public interface Bordered {

    /**
     * Getter to the border string assigned to the item.
     *
     * @return Assigned  border
     */
    String getBorder();

    /**
     * Setter of the border string assigned to the item.
     *
     * @param newValue Border string to be assigned.
     */
    void setBorder(String newValue);
}
