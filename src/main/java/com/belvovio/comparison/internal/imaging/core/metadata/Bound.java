package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned bounds.
 */
public interface Bound {

    /**
     * Getter of the item bounds assignment.
     *
     * @return Assigned bounds.
     */
    String getBound();

    /**
     * Setter of the item bounds assignment.
     *
     * @param newValue Bounds to be assigned.
     */
    void setBound(String newValue);
}
