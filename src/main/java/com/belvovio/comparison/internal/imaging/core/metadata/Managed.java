package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned manager strings.
 */
public interface Managed {

    /**
     * Getter to the manager string assigned to the item.
     *
     * @return Assigned  manager
     */
    String getManager();

    /**
     * Setter of the manager string assigned to the item.
     *
     * @param newValue Manager string to be assigned.
     */
    void setManager(String newValue);
}
