package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned revision strings.
 */
public interface Revisioned {

    /**
     * Getter to the revision string assigned to the item.
     *
     * @return Assigned  revision
     */
    String getRevision();

    /**
     * Setter of the revision string assigned to the item.
     *
     * @param newValue Revision string to be assigned.
     */
    void setRevision(String newValue);
}
