package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned descriptions.
 */
public interface Described {

    /**
     * Getter of the description assigned to the item.
     *
     * @return Assigned description.
     */
    String getDescription();

    /**
     * Setter of the description assigned to the item.
     *
     * @param newValue Description to be assigned.
     */
    void setDescription(String newValue);
}
