package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned sources.
 */
public interface Sourced {

    /**
     * Getter of the item source assignment.
     *
     * @return Assigned source.
     */
    String getSource();

    /**
     * Setter of the item source assignment.
     *
     * @param newValue Source to be assigned.
     */
    void setSource(String newValue);
}
