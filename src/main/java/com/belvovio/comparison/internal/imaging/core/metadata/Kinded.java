package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned kind strings.
 */
public interface Kinded {

    /**
     * Getter to the kind string assigned to the item.
     *
     * @return Assigned  kind
     */
    String getKind();

    /**
     * Setter of the kind string assigned to the item.
     *
     * @param newValue Kind string to be assigned.
     */
    void setKind(String newValue);
}
