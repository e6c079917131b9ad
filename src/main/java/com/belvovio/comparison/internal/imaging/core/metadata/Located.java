package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned location strings.
 */
public interface Located {

    /**
     * Getter to the location string assigned to the item.
     *
     * @return Assigned location
     */
    String getLocation();

    /**
     * Setter of the location string assigned to the item.
     *
     * @param newValue Location string to be assigned.
     */
    void setLocation(String newValue);
}
