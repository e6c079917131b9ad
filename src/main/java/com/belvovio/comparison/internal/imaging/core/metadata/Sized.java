package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned size strings.
 */
public interface Sized {

    /**
     * Getter to the size string assigned to the item.
     *
     * @return Assigned  size
     */
    String getSize();

    /**
     * Setter of the size string assigned to the item.
     *
     * @param newValue Size string to be assigned.
     */
    void setSize(String newValue);
}
